/*
 * Stand-in for the data behind the app's web API (ApiConstants.mainURL): the users, their
 * devices, the CEP packages and subscriptions, the media library and the media-share links,
 * read from stubs/server/data/data.json. ApiServer computes every reply from these objects.
 * They are plain mutable fields: tests reach them through ApiServer.data() to change what the
 * running server answers (a user's expiry, a subscription, the current app version).
 */
package standin.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class Data {

	public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	public static class App {
		/** The newest app version; an older app is offered the update. */
		public String currentVersion;
		/** An app older than this is refused at login (AA13). */
		public String minVersion;
		/** Path on this server that AndroidUpdateUrl points at. */
		public String updatePath;
		public boolean maintenance;
		public int urlTtlSeconds;
	}

	public static class Country {
		public String code, name, langCode, cepCurrency, memCurrency, memCCReg;
		public String memSupportEmail, cepSupportEmail;
		/** "N": the service is not offered in the country (AA08). */
		public String available;
		/** CEP, MediaShare: the home screen's tiles. Active: membership renewal is open. */
		public String cep, mediaShare, active;
		/** Paths on this server's host that WebsiteURL and AffiliateURL give. */
		public String sitePath, affiliatePath;
	}

	public static class User {
		public String username, password;
		/** "active" or "inactive". */
		public String state;
		public String fName, lName, email, altEmail, phone, userId, ibo, userType;
		/** Membership end, yyyy-MM-dd'T'HH:mm:ss. */
		public String expiryDate;
		public String dateRegistered, lastLoginDate, pinLevel, losStatus, uplineValidated;
		public String pUplineIbo, pUplineName, dUplineIbo, dUplineName;
		public String country, origCountry;
		public int maxDevices;
		public String manageMediaShare;
	}

	public static class Installation {
		public String installationId, username, deviceId, nickname, os, regId, version;
		/** "ok", "deleted" or "revoked". */
		public String state;
		public String sigId;
	}

	public static class CepFile {
		public String cepFileId, title, author, desc, key, width, height, duration, ext;
		/** Files under the data folder for high and low bandwidth. */
		public String mediaH, mediaL;
	}

	public static class CepMonth {
		public String cepMonthId;
		/** yyyyMM */
		public String month;
		public boolean feedReady;
		public List<CepFile> files = new ArrayList<>();
	}

	public static class CepPackage {
		public String cepId, titleEN, titleLO, descEN, descLO;
		/** Album art, relative to ApiConstants.imageURL. */
		public String art;
		public boolean free;
		public List<CepMonth> months = new ArrayList<>();
	}

	public static class Subscription {
		public String subId, username, cepId;
		/** yyyyMMdd */
		public String subDate, till;
		/** "Active" (paid), "Decline" or "Cancelled". */
		public String status;
	}

	public static class CustCategory {
		public String custCatId, titleEN, titleLO, descEN, descLO, sortRank, isDefault;
	}

	public static class WebCategory {
		public String webCatId, nameEN, nameLO, contentEN, contentLO, ranking;
	}

	public static class Item {
		public String itemId, itemCode, itemType, generic, titleEN, titleLO, descEN, descLO;
		public String bioId, bioName, custCatId, webCatId, duration, ext, width, height;
		public String mediaKey, expiry, excCatRanking, appDownload;
		/**
		 * yyyy-MM-dd'T'HH:mm:ss. When absent, dateCreated is createdDaysAgo before the load and
		 * dateModified is dateCreated. MLRegularSync lists the items modified after the app's date.
		 */
		public String dateCreated, dateModified;
		public int createdDaysAgo;
		public boolean deleted;
		public String mediaH, mediaL;
	}

	public static class ShareLink {
		public String msLinkId, username, title, link, status, viewCount;
	}

	public App app;
	public List<Country> countries = new ArrayList<>();
	public List<User> users = new ArrayList<>();
	public List<Installation> installations = new ArrayList<>();
	public List<CepPackage> cepPackages = new ArrayList<>();
	public List<Subscription> subscriptions = new ArrayList<>();
	public List<CustCategory> custCategories = new ArrayList<>();
	public List<WebCategory> webCategories = new ArrayList<>();
	public List<Item> items = new ArrayList<>();
	public List<ShareLink> shareLinks = new ArrayList<>();

	public static Data load(File file) throws IOException {
		String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Data data = new Gson().fromJson(json, Data.class);
		LocalDateTime now = LocalDateTime.now().withNano(0);
		for (Item item : data.items) {
			if (item.dateCreated == null) {
				item.dateCreated = now.minusDays(item.createdDaysAgo).format(DATE_TIME);
			}
			if (item.dateModified == null) {
				item.dateModified = item.dateCreated;
			}
		}
		return data;
	}

	public User user(String username) {
		for (User u : users) {
			if (u.username.equalsIgnoreCase(username)) {
				return u;
			}
		}
		return null;
	}

	public Country country(String code) {
		for (Country c : countries) {
			if (c.code.equals(code)) {
				return c;
			}
		}
		return null;
	}

	public Installation installation(String id) {
		for (Installation i : installations) {
			if (i.installationId.equals(id)) {
				return i;
			}
		}
		return null;
	}

	public CepPackage cepPackage(String cepId) {
		for (CepPackage p : cepPackages) {
			if (p.cepId.equals(cepId)) {
				return p;
			}
		}
		return null;
	}

	public Item item(String itemId) {
		for (Item i : items) {
			if (i.itemId.equals(itemId) && !i.deleted) {
				return i;
			}
		}
		return null;
	}
}
