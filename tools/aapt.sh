#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  aapt.sh <basedir> <build-dir>
#  1. unzips each AAR that maven-dependency-plugin copied into target/aar-files/{main,test}/ to target/aar/<g.a>/,
#     and its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  2. copies every AAR's res/ to target/aapt/res/<g.a>/, rewriting what Debian's aapt (v1, API 29) can't read
#  3. one aapt run over app res + all AAR res -> R.java for the app and every AAR package that has an R.txt
#     (target/generated-sources/r) and the binary resource apk Robolectric loads (target/aapt/resources.apk)
set -euo pipefail
BASE=$1; OUT=$2
AAR="$OUT/aar"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "missing $tool: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "missing $FW: apt-get install android-framework-res" >&2; exit 1; }

for kind in main test; do
  classes="$OUT/classes"; [ $kind = test ] && classes="$OUT/test-classes"
  mkdir -p "$classes"
  for f in "$OUT/aar-files/$kind"/*.aar; do
    d="$AAR/$(basename "$f" .aar)"
    [ -f "$d/.unpacked" ] && [ "$d/.unpacked" -nt "$f" ] && [ -f "$classes/META-INF/.aar-classes-$kind" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
    touch "$d/.unpacked"
  done
  mkdir -p "$classes/META-INF" && touch "$classes/META-INF/.aar-classes-$kind"
done

RES="$OUT/aapt/res"; rm -rf "$RES"; mkdir -p "$RES"
S=(); PKGS=""
for d in "$AAR"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then cp -r "$d/res" "$RES/$n"; S+=(-S "$RES/$n"); fi
  if [ -s "$d/R.txt" ]; then   # the AAR's code references <its package>.R only if it has an R.txt
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# aapt v1 can't read aapt2's <id name=".."/>, and framework-res API 29 has no android:lStar (API 31, used in
# androidx.core's <declare-styleable name="ColorStateListItem">). Turning it into a local attr "android_lStar" keeps
# the field name R.styleable.ColorStateListItem_android_lStar that androidx.core's bytecode reads.
find "$RES" -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id([[:space:]]+)name=#<item type="id"\1name=#g' -e 's#</id>#</item>#g' \
  -e 's#<attr[[:space:]]+name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#' {} +

GEN="$OUT/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/aapt"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  --extra-packages "${PKGS#:}" \
  -J "$GEN" -F "$OUT/aapt/resources.apk"
