#!/bin/bash
# Run by Maven at generate-sources.
# 1. copies src/main/java and stubs/ into target/src;
# 2. unpacks the AARs that Maven copied to target/aars (classes to target/aar-classes, res kept);
# 3. aapt makes R (constant ids) and the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target; rm -rf $T/src; mkdir -p $T/src $T/aar-classes $T/aar $T/generated-sources/r
cp -r src/main/java/. $T/src/
[ -d stubs ] && for d in stubs/*/; do [ -d "$d" ] && cp -r "$d". $T/src/; done
S=(-S src/main/res); pk=(com.furao.taowoshop)
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d $T/aar-classes || [ $? = 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then S+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
rm -rf $T/aar-classes/META-INF
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fr.hxim
P
