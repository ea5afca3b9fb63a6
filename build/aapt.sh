#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes into
# target/classes, and has Debian's aapt write R for the app and every library package, and the
# resources .ap_ that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
top=$(pwd); out=$top/target
res=(-S src/main/res); packages=()
mkdir -p "$out/classes/com/android/tools" "$out/generated-sources/r"
for dir in "$out"/aar/*/; do
    (cd "$dir" && jar xf ./*.aar && cd "$out/classes" && jar xf "$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" --extra-packages "$extra" "${res[@]}"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=org.fendanix.easymp3share
PROPS
