#!/bin/bash
# Unpack every AAR copied to target/aar by maven-dependency-plugin, put their classes on the classpath (target/classes) and build R.java + resources.apk with aapt.
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=()
for f in $T/aar/*.aar; do
  d=${f%.aar}/
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf ../$(basename "$f"))
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../../$d/classes.jar")
  for j in "$d"libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "../../$j"); done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects a format on a reference to a framework attr (constraintlayout 2.x: <attr format="float" name="android:alpha"/>)
    sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$d"res/values*/*.xml 2>/dev/null || true
    RES+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  [ -n "$p" ] && PKGS+=("$p")
done
# stand-ins in stubs/ that carry their own resources (e.g. PayU's com.payu.ui.R)
for d in stubs/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  [ -n "$p" ] && PKGS+=("$p")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.dalveren
P
