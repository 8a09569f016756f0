#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project base directory.
# Unpacks every AAR that maven-dependency-plugin copied to target/aars, puts each classes.jar
# (and libs/*.jar) into target/classes, compiles app + AAR resources with aapt into
# target/resources.ap_, generates R.java for the app and every AAR package that has res/,
# and writes Robolectric's test_config.properties.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
[ -f "$FW" ] && command -v aapt >/dev/null || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar" "$T/ids" "$T/generated-sources/r" "$T/merged-assets"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/merged-assets" "$T/classes" "$T/test-classes/com/android/tools"
RES=() PKGS=()
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # a hand-kept R for that package in the sources (androidx/cardview/R.java) wins: no generated twin
    [ -f "src/main/java/${pkg//.//}/R.java" ] || PKGS+=("$pkg")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
# aapt1 rejects forward references "@id/x" to ids not yet declared: declare every id named in
# any layout/menu up front.
mkdir -p "$T/ids/values"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' --include='*.xml' src/main/res "$T"/aar/*/res 2>/dev/null \
    | sed 's#.*id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/ids/values/ids.xml"
RES+=(-S "$T/ids")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A "$T/merged-assets" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
