#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: each classes.jar goes into target/classes
# (androidx.test ones, test scope, into target/test-classes), each res/ goes to aapt, which writes
# R.java for the app and every AAR package, and the resources apk Robolectric loads.
set -euo pipefail
base=$(pwd); t=$base/target
mkdir -p "$t/classes" "$t/aar-classes" "$t/test-classes/com/android/tools" "$t/aar" "$t/generated-sources/r"
res=(-S "$base/src/main/res"); pkgs=()
for aar in $(cd "$t/aars" && find . -name '*.aar' | sort); do
  dir="$t/aar/${aar%.aar}"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$t/aars/$aar" -d "$dir"; fi
  out="$t/aar-classes"; case "$aar" in ./androidx/test/*) out="$t/test-classes";; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$t/aar-classes/." "$t/classes/"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.evronia.app
PROPS
