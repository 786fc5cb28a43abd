#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by Maven in generate-sources with java.home as $1:
# unpacks the AARs onto the class paths, makes R and the resource apk that Robolectric reads with Debian's
# aapt, and compiles the native engine stand-in (stubs/MADEngine.c) with gcc.
set -euo pipefail
t=$PWD/target; res=(-S src/main/res); pkgs=()
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/native"
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$1/bin/jar" xf "$aar")
  case "${aar##*/}" in
    androidx.test.*) out=$t/test-classes ;;
    *) out=$t/classes
       [ -d "$d/res" ] && res+=(-S "$d/res")
       [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")") ;;
  esac
  [ -f "$d/classes.jar" ] && (cd "$out" && "$1/bin/jar" xf "$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$t/test-classes/com/android/tools/test_config.properties"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$t/native/libMADEngine.so" stubs/MADEngine.c
