#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every
# AAR to target/aar-files/: unzips each, puts its classes.jar (and libs/*.jar) into target/classes,
# then runs Debian's aapt once: R.java for the app and every AAR package, and target/resources.ap_
# for Robolectric. usage: android-res.sh <basedir> <builddir>
set -euo pipefail
BASE=$1
T=$2
AARS=$T/aars
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/generated-sources/r"
rm -rf "$AARS"; mkdir -p "$AARS"
for a in "$T"/aar-files/*.aar; do unzip -qo "$a" -d "$AARS/$(basename "$a" .aar)"; done
# AAR res/ was written for aapt2; rewrite the two aapt2-only forms so aapt 1 accepts them
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
PKGS=()
RES=()
for d in "$AARS"/*/; do
  d=${d%/}
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  # a package whose R the sources already hold gets no second one
  [ -n "$p" ] && [ ! -f "$BASE/src/main/java/${p//.//}/R.java" ] && PKGS+=("$p")
  [ -d "$d/res" ] && RES+=(-S "$d/res")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# aapt 1 knows no res/navigation: graphs go to res/xml, and R.navigation.* is added back below
APPRES=$T/res-app
rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
NAVS=()
if [ -d "$APPRES/navigation" ]; then
  mkdir -p "$APPRES/xml"
  for f in "$APPRES"/navigation/*.xml; do
    NAVS+=("$(basename "$f" .xml)")
    sed -i 's#"@id/#"@+id/#g' "$f"
    mv "$f" "$APPRES/xml/"
  done
  rmdir "$APPRES/navigation"
  grep -rl '@navigation/' "$APPRES" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi

rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$APPRES" "${RES[@]}" -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
# aapt 1 refuses non-ASCII asset names (the books'), so the assets join the package here
jar uf "$T/resources.ap_" -C "$BASE/src/main" assets
RJ="$T/generated-sources/r/com/gallabex/yayun/R.java"
CLS="    public static final class navigation {"
for n in "${NAVS[@]}"; do CLS="$CLS public static final int $n = xml.$n;"; done
sed -i '$ d' "$RJ"
printf '%s }\n}\n' "$CLS" >> "$RJ"
