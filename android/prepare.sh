#!/bin/sh
# Readies what the Maven build reads before it starts: the classes.jar of each Android library
# (aar), their res/ folders, and R with the resource apk made by Debian's aapt.
# Everything goes to build/ (not target/, so that "mvn clean" keeps it).
set -e
cd "$(dirname "$0")/.."
top=$(pwd)
out=build
mkdir -p $out/aar $out/jars $out/res $out/gen $out/test-config/com/android/tools
mvn -q -f android/aars.xml dependency:copy-dependencies -DoutputDirectory=$top/$out/aar -Dmdep.stripVersion=true
packages=""
for aar in $out/aar/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -f $out/jars/$name.jar ] || [ "$aar" -nt $out/jars/$name.jar ]; then
    rm -rf $out/res/$name
    unzip -q -o -d $out/res/$name.tmp "$aar" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true
    mv $out/res/$name.tmp/classes.jar $out/jars/$name.jar
    mv $out/res/$name.tmp $out/res/$name
  fi
  if [ -d $out/res/$name/res ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $out/res/$name/AndroidManifest.xml | head -n 1)
    packages="$packages${packages:+:}$pkg"
    libres="$libres -S $out/res/$name/res"
  fi
done
rm -rf $out/gen.new && mkdir -p $out/gen.new
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $libres -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J $out/gen.new -F $out/resources.ap_
rm -rf $out/gen && mv $out/gen.new $out/gen
cat > $out/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.dranofen.fakecall2020
PROPS
