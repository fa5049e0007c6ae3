#!/usr/bin/env bash
# Does for the Maven build what the Android build would: unpacks the AARs' classes into the output
# (Maven puts no AAR on a class path), links the app's res with the AARs' res by Debian's aapt
# (R classes, and the resources APK that Robolectric reads) and builds the JNI stand-ins of stubs/jni.
# Usage: prepare.sh <build directory>, after dependency:copy-dependencies put the AARs in <build>/aars.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
aars=$out/aars
unpacked=$out/aar-unpacked
classes=$out/classes
gen=$out/generated-sources/aapt
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$classes" "$gen" "$out/native" "$out/test-classes/com/android/tools"

# 1. Classes and res of every AAR; the old support library brings classes only, its res are the
# AndroidX res under their old names.
if [ ! -f "$unpacked/.done" ] || [ -n "$(find "$aars" -newer "$unpacked/.done" -name '*.aar')" ]; then
  rm -rf "$unpacked"
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # A jar of META-INF alone (an umbrella artifact) makes unzip answer 11.
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    case $name in com.android.support.*|android.arch.*) rm -rf "$dir/res" ;; esac
  done
  touch "$unpacked/.done"
fi

# 2. R for the app and for each library whose classes read their own R; the resources APK.
res_args=(-S "$root/src/main/res")
packages=()
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -ao 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    packages+=("$pkg")
  fi
done
rm -rf "$gen" && mkdir -p "$gen/com/mh/app/reduce"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$root/src/main/assets" \
  -I "$framework" -J "$gen/com/mh/app/reduce" --custom-package com.mh.app.reduce \
  -F "$out/resources.ap_"
# Debian's aapt writes one flat R.java whatever --extra-packages says: the libraries get copies of it.
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  mkdir -p "$gen/${pkg//.//}"
  sed "s/^package com\.mh\.app\.reduce;/package $pkg;/" "$gen/com/mh/app/reduce/R.java" > "$gen/${pkg//.//}/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.mh.app.reduce
PROPS

# 3. The native libraries that the app loads, from their C stand-ins.
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for src in "$root"/stubs/jni/*.c; do
  [ -f "$src" ] || continue
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/native/lib$(basename "$src" .c).so" "$src"
done
