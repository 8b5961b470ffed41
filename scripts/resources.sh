#!/usr/bin/env bash
# Run by the build (mvn generate-sources) from the project's root.
# 1. Unpacks each AAR in target/aars: its classes onto the class path (target/classes), its res/ for aapt.
# 2. aapt makes R for the app, for com.unicom.wohome and for each AAR's package, and target/resources.ap_.
# 3. Writes Robolectric's test_config.properties so that it runs in binary-resources mode.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
root=$(pwd)
target=$root/target
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/aar" "$gen" "$target/test-classes/com/android/tools"

# unpack AAR DEST: the AAR's folder under target/aar, its classes (and libs/) unzipped into DEST
unpack() {
  local aar=$1 dest=$2 dir=$target/aar/$(basename "$1" .aar) jar
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    done
    touch "$dir"
  fi
}

res_args=()
packages=com.unicom.wohome
for aar in "$target"/aars/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$target/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-aar-classes, on
# surefire's class path (not in test-classes, where surefire would look for tests among them)
for aar in "$target"/aars-test/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-aar-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" --extra-packages "$packages" -I "$framework_res" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.zalvivex.hebei
EOF
