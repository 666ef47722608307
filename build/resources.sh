#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path, so this
# unpacks each AAR that copy-dependencies left under $out/aar/: classes.jar (and libs/*.jar) of
# the compile AARs into $out/classes, of the test-only AARs into $out/test-classes. Then one
# aapt run compiles src/main/res with the AARs' res/ into $out/resources.ap_ and writes R.java
# for the app and every package whose code or callers read an R, all with the same ids.
# It packs the H5 pages of src/main/lew into the asset lew.zip (entries under .lew/, each folder
# before its files). Last, it tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$out/aar/unpacked
gen=$out/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$out/classes" "$out/test-classes/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=com.tv189.education.user:android.support.v4
for aar in "$out"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  unzip -qo "$aar" -d "$dir"
  dest=$out/test-classes
  if [ -f "$out/aar/main/$name.aar" ]; then dest=$out/classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  if [ "$dest" = "$out/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

rm -rf "$out/assets" "$out/h5" && mkdir -p "$out/assets" "$out/h5"
cp -r "$root/src/main/assets/." "$out/assets/"
cp -r "$root/src/main/lew" "$out/h5/.lew"
(cd "$out/h5" && jar --create --no-manifest --file "$out/assets/lew.zip" .lew)
assets=(-A "$out/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.tv189.pearson.lew
PROPS
