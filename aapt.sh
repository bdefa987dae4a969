#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) after maven-dependency-plugin has copied the AARs:
# puts their classes on the class path, and has Debian's aapt make R and the resource APK
# that Robolectric reads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
root=$(pwd); t=$root/target
rm -rf "$t/aar" "$t/assets"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=()

# $1: folder of AARs, $2: where their classes go; the app's AARs also bring res, assets and R
unpack() {
  for a in "$1"/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$2"; fi
    [ "$2" = "$t/classes" ] || continue
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$t/assets/"; fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
}
unpack "$t/aars/main" "$t/classes"
if [ -d "$t/aars/test" ]; then unpack "$t/aars/test" "$t/test-classes"; fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A "$t/assets" \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.prisario.koseconnect
PROPS
