#!/usr/bin/env bash
# Build step (generate-sources): unpacks each aar that the pom names, puts its classes.jar into
# target/classes and target/classes-aars (test-scope aars into target/test-libs, on the tests' class path), and runs Debian's aapt2 over the app's
# res/ and every aar's res/, giving the R classes (target/generated-sources/r) and the resource
# package that Robolectric loads (target/resources.ap_, found through test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
MANIFEST=$PWD/001_com/src/main/AndroidManifest.xml
APP_RES=$PWD/001_com/src/main/res
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# app packages whose R is used but that hold no R.java of their own (com.pingan.papd is the manifest's)
APP_R_PACKAGES=(
  cn.jiguang com.framework.bricks com.ixrovo.ai.tongue com.ixrovo.baselib com.ixrovo.eventanalysis
  com.ixrovo.hm.sdk.android com.ixrovo.mensesrecord com.ixrovo.modulemessage com.ixrovo.modulepulsetaking
  com.ixrovo.modulevip com.ixrovo.pedometer com.ixrovo.scan com.ixrovo.sharemodule com.ixrovo.support.ui
  com.ixrovo.usercenter com.pingan.anydoor com.pingan.anydoor.anydoorui com.pingan.anydoor.h5container
  com.pingan.anydoor.sdk com.pingan.consultation com.pingan.im.ui com.pingan.jktcard com.pingan.papd.search
  com.pingan.plugin.question_v3 com.pingan.views.compat.doctor in.srain.cube.views.ptr org.apache.cordova
)

unpack() { # $1: folder of aars, $2: where their classes go; collects res folders and packages
  local aar d
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for dest in "$2" "$2-aars"; do
      if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$dest"; fi
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$dest"; done
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_DIRS+=("$d/res"); fi
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
}

mkdir -p "$T/classes" "$T/test-libs" "$T/aar-x" "$T/generated-sources/r"
RES_DIRS=(); PKGS=()
unpack "$T/aars" "$T/classes"
APP_AAR_RES=("${RES_DIRS[@]}"); APP_PKGS=("${PKGS[@]}")
unpack "$T/test-aars" "$T/test-libs"
RES_DIRS=("${APP_AAR_RES[@]}"); PKGS=("${APP_PKGS[@]}")

python3 scripts/public.py
EXTRA=$(printf '%s\n' "${PKGS[@]}" "${APP_R_PACKAGES[@]}" | grep -v '^$' | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r" "$T/res-flat"; mkdir -p "$T/generated-sources/r" "$T/res-flat"
# each aar's res, then the app's, each laid over the ones before it
LINK=()
for d in "${RES_DIRS[@]}" "$APP_RES"; do
  flat=$T/res-flat/${#LINK[@]}.zip
  aapt2 compile --no-crunch --dir "$d" -o "$flat"
  if [ ${#LINK[@]} -eq 0 ]; then LINK+=("$flat"); else LINK+=(-R "$flat"); fi
done
ASSETS=(); [ -d "$PWD/001_com/src/main/assets" ] && ASSETS=(-A "$PWD/001_com/src/main/assets")
aapt2 link --auto-add-overlay --no-version-vectors -I "$FRAMEWORK" --manifest "$MANIFEST" "${ASSETS[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$EXTRA" -o "$T/resources.ap_" "${LINK[@]}"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=com.pingan.papd
PROPS

# OpenCV's native library as the APK holds it (Debian's libopencv406-jni for this machine, under
# the name the app loads, on the tests' java.library.path), and Debian's OpenCV Java classes of
# the same version ahead of the aar's (target/test-classes comes first; the aar keeps org.opencv.android)
mkdir -p "$T/native"
SO=$(ls /usr/lib/jni/libopencv_java4*.so 2>/dev/null | head -1 || true)
if [ -n "$SO" ] && [ -f /usr/share/java/opencv.jar ]; then
  ln -sf "$SO" "$T/native/libopencv_java4.so"
  unzip -qo /usr/share/java/opencv.jar 'org/opencv/*' -d "$T/test-classes"
fi
