#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied (classes into the class folders) and links
# the app's resources with theirs through aapt into R.java and the resource apk Robolectric reads.
set -e
T=$1
X=$T/aar/x
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=""; PKGS=""
for scope in main test; do
  [ -d "$T/aar/$scope" ] || continue
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    d=$X/$scope/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES="$RES -S $d/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -A src/main/assets $RES \
  --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
