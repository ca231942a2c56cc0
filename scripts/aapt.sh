#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and compiles the app's and the libraries'
# resources with aapt into R classes and target/resources.ap_, then writes Robolectric's
# test_config.properties. Run by Maven in generate-sources, with the build directory as argument.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
pkgs+=(androidx.databinding.library)
extra=$(IFS=:; echo "${pkgs[*]}")
framework=$(dpkg -L android-framework-res | grep 'framework-res\.apk$')
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
root=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$t" && pwd)/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.zalmera.haircolorchanger
PROPS
