#!/bin/bash
# Unpacks each AAR in target/aars (its classes.jar into target/classes, its res/ and manifest
# beside it) and runs aapt to make R for com.galvanex and every AAR package, and
# target/resources.ap_ for Robolectric.
set -e
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; }
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
# The project holds its own com/galvanex/Manifest.java.
rm -f $T/generated-sources/r/com/galvanex/Manifest.java
