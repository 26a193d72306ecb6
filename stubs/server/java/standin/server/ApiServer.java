/*
 * Stand-in for the app's web API server (ApiConstants.mainURL, the album art at
 * ApiConstants.imageURL and the signed media URLs) and for the thumbnail host
 * (ApiConstants.jwplayer_imageURL), which can't be had here. It answers the 14 JSON POST
 * endpoints the app calls, serves the media files behind the signed URLs it issues, the album art
 * and the thumbnails, all computed from the data folder (stubs/server/data: data.json, media/,
 * art/).
 * It binds to 127.0.0.1 only. Start: ApiServer.start(port) (0 = a free port), or main with the
 * port and, optionally, the data folder.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.server.Data.CepFile;
import standin.server.Data.CepMonth;
import standin.server.Data.CepPackage;
import standin.server.Data.Country;
import standin.server.Data.Installation;
import standin.server.Data.Item;
import standin.server.Data.ShareLink;
import standin.server.Data.Subscription;
import standin.server.Data.User;

public class ApiServer {

	/** Endpoint name: status prefix, suffix for invalid input, suffix for any other failure. */
	private static final Map<String, String[]> ENDPOINTS = new HashMap<>();
	static {
		ENDPOINTS.put("VerifyAppVersionNumber", new String[] { "AN", "02", "03" });
		ENDPOINTS.put("UserAuth", new String[] { "AA", "07", "06" });
		ENDPOINTS.put("ForgotPass", new String[] { "AB", "03", "06" });
		ENDPOINTS.put("AutoLoginSign", new String[] { "AF", "02", "04" });
		ENDPOINTS.put("CepSub", new String[] { "AC", "02", "04" });
		ENDPOINTS.put("CepFiles", new String[] { "AD", "02", "04" });
		ENDPOINTS.put("SignedUrl", new String[] { "AE", "02", "04" });
		ENDPOINTS.put("MediaShareList", new String[] { "AG", "02", "04" });
		ENDPOINTS.put("UpdateNickName", new String[] { "AM", "02", "04" });
		ENDPOINTS.put("MLMasterSync", new String[] { "AI", "02", "04" });
		ENDPOINTS.put("MLRegularSync", new String[] { "AJ", "02", "04" });
		ENDPOINTS.put("MLItemDetails", new String[] { "AK", "02", "04" });
		ENDPOINTS.put("MLSignedUrl", new String[] { "AH", "02", "04" });
		ENDPOINTS.put("MLItemDesc", new String[] { "AL", "02", "04" });
	}

	/** A refusal: the endpoint's prefix plus this suffix is the reply's Status. */
	private static class Refuse extends Exception {
		final String suffix;

		Refuse(String suffix) {
			super(suffix);
			this.suffix = suffix;
		}
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final File dir;
	private final Data data;
	private final byte[] secret = new byte[32];
	private final String host;
	private boolean log;

	private ApiServer(int port, File dir) throws IOException {
		this.dir = dir;
		this.data = Data.load(new File(dir, "data.json"));
		new SecureRandom().nextBytes(secret);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		host = "127.0.0.1:" + http.getAddress().getPort();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in api");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port) with the data folder stubs/server/data. */
	public static ApiServer start(int port) throws IOException {
		return start(port, new File(System.getProperty("standin.data", "stubs/server/data")));
	}

	public static ApiServer start(int port, File dataDir) throws IOException {
		return new ApiServer(port, dataDir);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ApiServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
		server.log = true;
		System.out.println("Stand-in web API at " + server.baseUrl() + "/ (data " + server.dir + ")");
	}

	/** "http://127.0.0.1:PORT", without a trailing slash. */
	public String baseUrl() {
		return "http://" + host;
	}

	/** The live data the replies are computed from; changes apply to the next request. */
	public Data data() {
		return data;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			int code;
			String name = path.replaceAll("^/+|/+$", "");
			if (method.equals("POST") && ENDPOINTS.containsKey(name)) {
				code = api(ex, name);
			} else if (method.equals("GET") || method.equals("HEAD")) {
				code = get(ex, path);
			} else {
				code = send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
			}
			if (log) {
				System.out.println(method + " " + path + " -> " + code);
			}
		} finally {
			ex.close();
		}
	}

	private int api(HttpExchange ex, String name) throws IOException {
		byte[] raw = ex.getRequestBody().readAllBytes();
		JsonObject reply;
		synchronized (data) {
			reply = answer(name, new String(raw, StandardCharsets.UTF_8));
		}
		if (log) {
			System.out.println("  " + reply.get("Status").getAsString());
		}
		return send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject answer(String name, String text) {
		String[] e = ENDPOINTS.get(name);
		JsonObject reply;
		try {
			JsonElement parsed = JsonParser.parseString(text);
			if (!parsed.isJsonObject()) {
				throw new Refuse(e[1]);
			}
			reply = endpoint(name, parsed.getAsJsonObject());
		} catch (Refuse r) {
			reply = status(e[0] + r.suffix);
		} catch (RuntimeException x) {
			if (log) {
				x.printStackTrace();
			}
			reply = status(e[0] + (x instanceof com.google.gson.JsonParseException ? e[1] : e[2]));
		}
		if (name.equals("MediaShareList") && !reply.has("ManageStatus")) {
			reply.addProperty("ManageStatus", "N");
		}
		return reply;
	}

	private JsonObject endpoint(String name, JsonObject body) throws Refuse {
		switch (name) {
		case "VerifyAppVersionNumber":
			return verifyVersion(body);
		case "UserAuth":
			return userAuth(body);
		case "ForgotPass":
			return forgotPass(body);
		case "AutoLoginSign":
			return autoLoginSign(body);
		case "CepSub":
			return cepSub(body);
		case "CepFiles":
			return cepFiles(body);
		case "SignedUrl":
			return signedUrl(body);
		case "MediaShareList":
			return mediaShareList(body);
		case "UpdateNickName":
			return updateNickName(body);
		case "MLMasterSync":
			return masterSync(body);
		case "MLRegularSync":
			return regularSync(body);
		case "MLItemDetails":
			return itemDetails(body);
		case "MLSignedUrl":
			return mlSignedUrl(body);
		default:
			return itemDesc(body);
		}
	}

	// ---------------------------------------------------------------- endpoints

	private JsonObject verifyVersion(JsonObject body) throws Refuse {
		if (data.app.maintenance) {
			return status("AN04");
		}
		String version = str(body, "VersionNum");
		if (str(body, "DeviceOS").isEmpty() || version(version) == null) {
			throw new Refuse("02");
		}
		JsonObject o = status("AN01");
		o.addProperty("VerificationStatus", compare(version, data.app.currentVersion) >= 0 ? "True" : "False");
		o.addProperty("AndroidUpdateUrl", baseUrl() + data.app.updatePath);
		return o;
	}

	private JsonObject userAuth(JsonObject body) throws Refuse {
		if (data.app.maintenance) {
			return status("AA12");
		}
		String name = str(body, "Username"), password = str(body, "Password"), nick = str(body, "DeviceNickName");
		String version = str(body, "VersionNumber"), installationId = str(body, "InstallationID");
		String deviceId = str(body, "DeviceID");
		if (name.isEmpty() || password.isEmpty() || nick.isEmpty() || str(body, "DeviceOS").isEmpty()
				|| version(version) == null) {
			throw new Refuse("07");
		}
		if (compare(version, data.app.minVersion) < 0) {
			throw new Refuse("13");
		}
		User u = data.user(name);
		if (u == null) {
			throw new Refuse("02");
		}
		if (!u.password.equals(password)) {
			throw new Refuse("05");
		}
		if (!"active".equals(u.state)) {
			throw new Refuse("04");
		}
		Country c = data.country(u.country);
		if ("N".equals(c.available)) {
			throw new Refuse("08");
		}
		Installation inst = null;
		if (!installationId.isEmpty()) {
			inst = data.installation(installationId);
			if (inst == null || !inst.username.equalsIgnoreCase(u.username) || "deleted".equals(inst.state)) {
				throw new Refuse("10");
			}
			if ("revoked".equals(inst.state)) {
				throw new Refuse("11");
			}
		} else if (!deviceId.isEmpty()) {
			for (Installation i : installationsOf(u)) {
				if (deviceId.equals(i.deviceId)) {
					inst = i;
				}
			}
		}
		List<Installation> others = installationsOf(u);
		others.remove(inst);
		for (Installation i : others) {
			if (nick.equalsIgnoreCase(i.nickname)) {
				throw new Refuse("09");
			}
		}
		if (inst == null) {
			if (others.size() >= u.maxDevices) {
				JsonObject o = status("AA03");
				o.addProperty("WebsiteURL", host + s(c.sitePath));
				return o;
			}
			inst = new Installation();
			inst.installationId = UUID.randomUUID().toString();
			inst.username = u.username;
			inst.state = "ok";
			data.installations.add(inst);
		}
		inst.deviceId = deviceId;
		inst.nickname = nick;
		inst.os = str(body, "DeviceOS");
		inst.regId = str(body, "RegId");
		inst.version = version;

		JsonObject o = status("AA01");
		o.addProperty("InstallationID", inst.installationId);
		JsonObject info = new JsonObject();
		info.addProperty("DUplineIBO", s(u.dUplineIbo));
		info.addProperty("LOSStatus", s(u.losStatus));
		info.addProperty("AltEmailId", s(u.altEmail));
		info.addProperty("Pinlevel", s(u.pinLevel));
		info.addProperty("PUplineIBO", s(u.pUplineIbo));
		info.addProperty("UserId", s(u.userId));
		info.addProperty("FName", s(u.fName));
		info.addProperty("ExpiryDate", s(u.expiryDate));
		info.addProperty("IBO", s(u.ibo));
		info.addProperty("OrigCCode", s(u.origCountry));
		info.addProperty("LastLoginDate", s(u.lastLoginDate));
		info.addProperty("LName", s(u.lName));
		info.addProperty("UplineValidated", s(u.uplineValidated));
		info.addProperty("PUplineName", s(u.pUplineName));
		info.addProperty("EmailId", s(u.email));
		info.addProperty("DateRegistered", s(u.dateRegistered));
		info.addProperty("Phone", s(u.phone));
		info.addProperty("CCode", s(u.country));
		info.addProperty("UserType", s(u.userType));
		info.addProperty("DUplineName", s(u.dUplineName));
		info.addProperty("Username", u.username);
		JsonObject country = new JsonObject();
		country.addProperty("MemSupportEmail", s(c.memSupportEmail));
		country.addProperty("CepCurrency", s(c.cepCurrency));
		country.addProperty("CountryName", s(c.name));
		country.addProperty("MediaShare", s(c.mediaShare));
		country.addProperty("MemCCReg", s(c.memCCReg));
		country.addProperty("CEP", s(c.cep));
		country.addProperty("MemCurrency", s(c.memCurrency));
		country.addProperty("WebsiteURL", host + s(c.sitePath));
		country.addProperty("CEPSupportEmail", s(c.cepSupportEmail));
		country.addProperty("LangCode", s(c.langCode));
		country.addProperty("AffiliateURL", host + s(c.affiliatePath));
		country.addProperty("Active", s(c.active));
		info.add("CountryInfo", country);
		o.add("UserInfo", info);
		u.lastLoginDate = LocalDateTime.now().withNano(0).format(Data.DATE_TIME);
		return o;
	}

	private JsonObject forgotPass(JsonObject body) throws Refuse {
		String name = str(body, "Username");
		if (name.isEmpty()) {
			throw new Refuse("03");
		}
		User u = data.user(name);
		if (u == null) {
			throw new Refuse("02");
		}
		if (!"active".equals(u.state)) {
			throw new Refuse("04");
		}
		if (s(u.email).isEmpty()) {
			throw new Refuse("05");
		}
		JsonObject o = status("AB01");
		o.addProperty("Email", u.email);
		return o;
	}

	private JsonObject autoLoginSign(JsonObject body) throws Refuse {
		Installation inst = installation(body);
		if (inst.sigId == null) {
			byte[] b = new byte[16];
			new SecureRandom().nextBytes(b);
			inst.sigId = hex(b);
		}
		JsonObject o = status("AF01");
		o.addProperty("MobAppSigID ", inst.sigId);
		return o;
	}

	private JsonObject cepSub(JsonObject body) throws Refuse {
		User u = user(installation(body));
		JsonArray subInfo = new JsonArray();
		for (Subscription sub : data.subscriptions) {
			CepPackage p = data.cepPackage(sub.cepId);
			if (!sub.username.equalsIgnoreCase(u.username) || p == null) {
				continue;
			}
			JsonObject r = new JsonObject();
			r.addProperty("SubDate", sub.subDate);
			r.addProperty("CepSubID", sub.subId);
			r.addProperty("SubscribedTill", sub.till);
			r.addProperty("SubStatus", sub.status);
			cepRow(r, p, sub);
			subInfo.add(r);
		}
		JsonArray freeInfo = new JsonArray();
		for (CepPackage p : data.cepPackages) {
			if (p.free) {
				JsonObject r = new JsonObject();
				r.addProperty("CepId ", p.cepId);
				cepRow(r, p, null);
				freeInfo.add(r);
			}
		}
		if (subInfo.size() == 0 && freeInfo.size() == 0) {
			throw new Refuse("05");
		}
		JsonObject o = status("AC01");
		o.add("SubInfo", subInfo);
		o.add("FreeCepInfo", freeInfo);
		return o;
	}

	/**
	 * The package's keys of a CepSub row. MonthSubScribed lists the months the row opens: all of a
	 * free package, those a subscription covers.
	 */
	private void cepRow(JsonObject r, CepPackage p, Subscription sub) {
		r.addProperty("TitleEN", s(p.titleEN));
		r.addProperty("TitleLO", s(p.titleLO));
		r.addProperty("DescEN", s(p.descEN));
		r.addProperty("DescLO", s(p.descLO));
		r.addProperty("MonthAvailable", String.valueOf(p.months.size()));
		JsonArray months = new JsonArray();
		for (CepMonth m : p.months) {
			if (sub == null || covers(sub, m)) {
				JsonObject month = new JsonObject();
				month.addProperty("CepMonth", m.month);
				month.addProperty("CepMonthID", m.cepMonthId);
				months.add(month);
			}
		}
		r.addProperty("MonthSubScribed", months.size() == 0 ? "" : months.toString());
		r.addProperty("CepAlbumArtThumb ", s(p.art));
	}

	private JsonObject cepFiles(JsonObject body) throws Refuse {
		User u = user(installation(body));
		String monthId = str(body, "CepMonthID");
		if (monthId.isEmpty()) {
			throw new Refuse("02");
		}
		for (CepPackage p : data.cepPackages) {
			for (CepMonth m : p.months) {
				if (!m.cepMonthId.equals(monthId)) {
					continue;
				}
				if (!entitled(u, p, m)) {
					throw new Refuse("07");
				}
				if (!m.feedReady) {
					throw new Refuse("06");
				}
				if (m.files.isEmpty()) {
					throw new Refuse("07");
				}
				JsonArray files = new JsonArray();
				for (CepFile f : m.files) {
					JsonObject r = new JsonObject();
					r.addProperty("FileTitle", s(f.title));
					r.addProperty("FileWidth", s(f.width));
					r.addProperty("FileAuthor", s(f.author));
					r.addProperty("FileDesc", s(f.desc));
					r.addProperty("FileKey", s(f.key));
					r.addProperty("FileHeight", s(f.height));
					r.addProperty("FileDuration", s(f.duration));
					r.addProperty("FileExt", f.ext);
					r.addProperty("CepFileID", f.cepFileId);
					files.add(r);
				}
				JsonObject o = status("AD01");
				o.add("CepFiles", files);
				return o;
			}
		}
		throw new Refuse("05");
	}

	private JsonObject signedUrl(JsonObject body) throws Refuse {
		User u = user(installation(body));
		String fileId = str(body, "CepFileID"), bandwidth = bandwidth(body);
		if (fileId.isEmpty()) {
			throw new Refuse("02");
		}
		for (CepPackage p : data.cepPackages) {
			for (CepMonth m : p.months) {
				for (CepFile f : m.files) {
					if (f.cepFileId.equals(fileId)) {
						if (!entitled(u, p, m)) {
							throw new Refuse("04");
						}
						JsonObject o = status("AE01");
						o.addProperty("FileUrl", signUrl("cep", fileId, bandwidth, f.ext));
						return o;
					}
				}
			}
		}
		throw new Refuse("05");
	}

	private JsonObject mediaShareList(JsonObject body) throws Refuse {
		User u = user(installation(body));
		JsonArray links = new JsonArray();
		for (ShareLink l : data.shareLinks) {
			if (l.username.equalsIgnoreCase(u.username)) {
				JsonObject r = new JsonObject();
				r.addProperty("LinkViewCount", s(l.viewCount));
				r.addProperty("LinkTitle", s(l.title));
				r.addProperty("LinkStatus", s(l.status));
				r.addProperty("MSLinkID", l.msLinkId);
				r.addProperty("MSLink", l.link);
				links.add(r);
			}
		}
		boolean offered = "Y".equals(data.country(u.country).mediaShare);
		JsonObject o = status(offered && links.size() > 0 ? "AG01" : "AG05");
		o.addProperty("ManageStatus", s(u.manageMediaShare));
		if (offered && links.size() > 0) {
			o.add("MediaShareList", links);
		}
		return o;
	}

	private JsonObject updateNickName(JsonObject body) throws Refuse {
		Installation inst = installation(body);
		String nick = str(body, "DeviceNickName");
		if (nick.isEmpty()) {
			throw new Refuse("02");
		}
		for (Installation i : installationsOf(user(inst))) {
			if (i != inst && nick.equalsIgnoreCase(i.nickname)) {
				throw new Refuse("05");
			}
		}
		inst.nickname = nick;
		return status("AM01");
	}

	private JsonObject masterSync(JsonObject body) throws Refuse {
		installation(body);
		JsonObject o = status("AI01");
		categories(o);
		JsonArray items = new JsonArray();
		for (Item i : data.items) {
			if (!i.deleted) {
				items.add(item(i));
			}
		}
		o.add("ItemMast", items);
		return o;
	}

	private JsonObject regularSync(JsonObject body) throws Refuse {
		installation(body);
		String last = str(body, "LastSyncDate");
		LocalDateTime since = null;
		if (!last.isEmpty()) {
			try {
				since = LocalDateTime.parse(last, Data.DATE_TIME);
			} catch (DateTimeParseException e) {
				throw new Refuse("02");
			}
		}
		JsonObject o = status("AJ01");
		categories(o);
		JsonArray ids = new JsonArray(), updated = new JsonArray();
		for (Item i : data.items) {
			if (i.deleted) {
				continue;
			}
			JsonObject id = new JsonObject();
			id.addProperty("ItemId", i.itemId);
			ids.add(id);
			if (since == null || LocalDateTime.parse(i.dateModified, Data.DATE_TIME).isAfter(since)) {
				updated.add(id.deepCopy());
			}
		}
		o.add("ItemIds", ids);
		o.add("UpdatedItems", updated);
		return o;
	}

	private JsonObject itemDetails(JsonObject body) throws Refuse {
		installation(body);
		String list = str(body, "ItemId");
		if (list.isEmpty()) {
			throw new Refuse("02");
		}
		JsonArray items = new JsonArray();
		for (String id : list.split(",")) {
			Item i = data.item(id.trim());
			if (i != null) {
				items.add(item(i));
			}
		}
		if (items.size() == 0) {
			throw new Refuse("05");
		}
		JsonObject o = status("AK01");
		o.add("ItemMast", items);
		return o;
	}

	private JsonObject mlSignedUrl(JsonObject body) throws Refuse {
		User u = user(installation(body));
		String itemId = str(body, "ItemId"), bandwidth = bandwidth(body);
		if (itemId.isEmpty()) {
			throw new Refuse("02");
		}
		Item i = data.item(itemId);
		if (i == null) {
			throw new Refuse("05");
		}
		// The library is for members: an expired membership gets no media.
		if (LocalDate.parse(u.expiryDate.split("T")[0]).isBefore(LocalDate.now())) {
			throw new Refuse("04");
		}
		JsonObject o = status("AH01");
		o.addProperty("FileUrl", signUrl("ml", itemId, bandwidth, i.ext));
		return o;
	}

	private JsonObject itemDesc(JsonObject body) throws Refuse {
		installation(body);
		String itemId = str(body, "ItemId");
		if (itemId.isEmpty()) {
			throw new Refuse("02");
		}
		Item i = data.item(itemId);
		if (i == null) {
			throw new Refuse("05");
		}
		JsonObject o = status("AL01");
		o.addProperty("ItemDescEN", s(i.descEN));
		o.addProperty("ItemDescLO", s(i.descLO));
		return o;
	}

	// ---------------------------------------------------------------- rules

	/** The caller's installation: none given is invalid input, an unknown or void one is refused. */
	private Installation installation(JsonObject body) throws Refuse {
		String id = str(body, "InstallationID");
		if (id.isEmpty()) {
			throw new Refuse("02");
		}
		Installation inst = data.installation(id);
		if (inst == null || !"ok".equals(inst.state)) {
			throw new Refuse("03");
		}
		return inst;
	}

	private User user(Installation inst) {
		return data.user(inst.username);
	}

	private List<Installation> installationsOf(User u) {
		List<Installation> list = new ArrayList<>();
		for (Installation i : data.installations) {
			if (i.username.equalsIgnoreCase(u.username) && "ok".equals(i.state)) {
				list.add(i);
			}
		}
		return list;
	}

	/** A free package's months are open to all; others need an Active subscription covering the month. */
	private boolean entitled(User u, CepPackage p, CepMonth m) {
		if (p.free) {
			return true;
		}
		for (Subscription sub : data.subscriptions) {
			if (sub.username.equalsIgnoreCase(u.username) && sub.cepId.equals(p.cepId) && covers(sub, m)) {
				return true;
			}
		}
		return false;
	}

	/** A paid (Active) subscription covers the months from its start to its end. */
	private static boolean covers(Subscription sub, CepMonth m) {
		return "Active".equals(sub.status) && sub.subDate.substring(0, 6).compareTo(m.month) <= 0
				&& sub.till.substring(0, 6).compareTo(m.month) >= 0;
	}

	private String bandwidth(JsonObject body) throws Refuse {
		String b = str(body, "Bandwidth");
		if (!b.equals("H") && !b.equals("L")) {
			throw new Refuse("02");
		}
		return b;
	}

	private void categories(JsonObject o) {
		JsonArray cust = new JsonArray();
		for (Data.CustCategory c : data.custCategories) {
			JsonObject r = new JsonObject();
			r.addProperty("TitleEN", s(c.titleEN));
			r.addProperty("SortRank", s(c.sortRank));
			r.addProperty("DescEN", s(c.descEN));
			r.addProperty("TitleLO", s(c.titleLO));
			r.addProperty("CustCatID", c.custCatId);
			r.addProperty("DescLO", s(c.descLO));
			r.addProperty("IsDefault", s(c.isDefault));
			cust.add(r);
		}
		JsonArray web = new JsonArray();
		for (Data.WebCategory c : data.webCategories) {
			JsonObject r = new JsonObject();
			r.addProperty("WCContentEN", s(c.contentEN));
			r.addProperty("WCNameEN", s(c.nameEN));
			r.addProperty("WCContentLO ", s(c.contentLO));
			r.addProperty("WCNameLO", s(c.nameLO));
			r.addProperty("WebCatID", c.webCatId);
			r.addProperty("WCRanking ", s(c.ranking));
			web.add(r);
		}
		o.add("CustCategories", cust);
		o.add("WebCategories", web);
	}

	private JsonObject item(Item i) {
		JsonObject r = new JsonObject();
		r.addProperty("BioName", s(i.bioName));
		r.addProperty("MediaWidth", s(i.width));
		r.addProperty("WebCatID", s(i.webCatId));
		r.addProperty("CustCatID", s(i.custCatId));
		r.addProperty("Generic", s(i.generic));
		r.addProperty("ItemCode", s(i.itemCode));
		r.addProperty("ItemType", s(i.itemType));
		r.addProperty("BioID", s(i.bioId));
		r.addProperty("Duration", s(i.duration));
		r.addProperty("ItemTitleEN", s(i.titleEN));
		r.addProperty("DateCreated", i.dateCreated);
		r.addProperty("ItemExt", i.ext);
		r.addProperty("ItemTitleLO", s(i.titleLO));
		r.addProperty("ItemId", i.itemId);
		r.addProperty("ExcCatRanking", s(i.excCatRanking));
		r.addProperty("Expiry", s(i.expiry));
		r.addProperty("MediaHeight", s(i.height));
		r.addProperty("MediaKey", s(i.mediaKey));
		r.addProperty("AppDownload", s(i.appDownload));
		return r;
	}

	// ---------------------------------------------------------------- media

	/** A URL for one file and rendition, valid for urlTtlSeconds; its last segment has one dot. */
	private String signUrl(String kind, String id, String bandwidth, String ext) {
		String path = "/media/" + kind + "/" + id + "/" + bandwidth + "/" + kind + "_" + id + "_" + bandwidth + "."
				+ ext.replace(".", "").toLowerCase();
		long exp = System.currentTimeMillis() / 1000 + data.app.urlTtlSeconds;
		return baseUrl() + path + "?exp=" + exp + "&sig=" + sign(path + "?exp=" + exp);
	}

	private String sign(String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret, "HmacSHA256"));
			return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private int get(HttpExchange ex, String path) throws IOException {
		if (path.startsWith("/media/")) {
			return media(ex, path);
		}
		if (path.equals(data.app.updatePath)) {
			return send(ex, 200, "text/plain; charset=utf-8",
					("Current version: " + data.app.currentVersion).getBytes(StandardCharsets.UTF_8));
		}
		// Album art is imageURL + "/" + a path from the data; a thumbnail is
		// jwplayer_imageURL + key + "-720.jpg", drawn from art/<key>.png.
		File art = new File(dir, "art");
		String name = path.startsWith("/art/") ? path.substring(5)
				: path.matches("/thumbs/[^/]+-720\\.jpg") ? path.substring(8, path.length() - 8) + ".png" : null;
		File f = name == null ? null : new File(art, name).getCanonicalFile();
		if (f != null && f.getPath().startsWith(art.getCanonicalPath() + File.separator) && f.isFile()) {
			return file(ex, f);
		}
		return send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
	}

	private int media(HttpExchange ex, String path) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String exp = query.getOrDefault("exp", "");
		String sig = query.getOrDefault("sig", "");
		if (!exp.matches("\\d{1,12}") || Long.parseLong(exp) < System.currentTimeMillis() / 1000
				|| !MessageDigest.isEqual(sign(path + "?exp=" + exp).getBytes(StandardCharsets.UTF_8),
						sig.getBytes(StandardCharsets.UTF_8))) {
			return send(ex, 403, "text/plain", "Bad or expired signature".getBytes(StandardCharsets.UTF_8));
		}
		// Audio streams send Basic credentials, in standard Base64.
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String name = null;
		synchronized (data) {
			if (auth != null && !credentialsValid(auth)) {
				return send(ex, 401, "text/plain", "Bad credentials".getBytes(StandardCharsets.UTF_8));
			}
			String[] part = path.split("/");
			boolean high = part[4].equals("H");
			if (part[2].equals("cep")) {
				for (CepPackage p : data.cepPackages) {
					for (CepMonth m : p.months) {
						for (CepFile f : m.files) {
							if (f.cepFileId.equals(part[3])) {
								name = high && f.mediaH != null || f.mediaL == null ? f.mediaH : f.mediaL;
							}
						}
					}
				}
			} else {
				Item i = data.item(part[3]);
				if (i != null) {
					name = high && i.mediaH != null || i.mediaL == null ? i.mediaH : i.mediaL;
				}
			}
		}
		if (name == null || !new File(dir, name).isFile()) {
			return send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		}
		return file(ex, new File(dir, name));
	}

	private boolean credentialsValid(String auth) {
		if (!auth.startsWith("Basic ")) {
			return false;
		}
		String token = auth.substring(6).trim();
		String pair;
		try {
			pair = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return false;
		}
		int colon = pair.indexOf(':');
		User u = colon < 0 ? null : data.user(pair.substring(0, colon));
		return u != null && u.password.equals(pair.substring(colon + 1));
	}

	/** Sends a file with its real length; a "Range: bytes=N-[M]" request gets that part (206). */
	private int file(HttpExchange ex, File f) throws IOException {
		byte[] bytes = Files.readAllBytes(f.toPath());
		String n = f.getName().toLowerCase();
		String type = n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".mp4") ? "video/mp4"
				: n.endsWith(".png") ? "image/png" : "application/octet-stream";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			String[] r = range.substring(6).split("-", -1);
			int from = Integer.parseInt(r[0]);
			int to = r[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(r[1]), bytes.length - 1);
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
				return send(ex, 416, "text/plain", "Range not satisfiable".getBytes(StandardCharsets.UTF_8));
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
			byte[] part = new byte[to - from + 1];
			System.arraycopy(bytes, from, part, 0, part.length);
			return send(ex, 206, type, part);
		}
		return send(ex, 200, type, bytes);
	}

	private int send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(code, -1);
		} else {
			ex.sendResponseHeaders(code, body.length);
			ex.getResponseBody().write(body);
		}
		return code;
	}

	// ---------------------------------------------------------------- values

	private static JsonObject status(String status) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", status);
		return o;
	}

	/** A body value as text ("" when absent or null), trimmed. */
	private static String str(JsonObject body, String key) {
		JsonElement e = body.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private static String s(String value) {
		return value == null ? "" : value;
	}

	/** "v1.2.3" or "1.2.3" as numbers, or null. */
	private static int[] version(String v) {
		if (!v.matches("[vV]?\\d+(\\.\\d+)*")) {
			return null;
		}
		String[] parts = v.replaceFirst("^[vV]", "").split("\\.");
		int[] n = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			n[i] = Integer.parseInt(parts[i]);
		}
		return n;
	}

	private static int compare(String a, String b) {
		int[] x = version(a), y = version(b);
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? x[i] : 0) - (i < y.length ? y[i] : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
