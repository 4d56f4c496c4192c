#!/usr/bin/env bash
# Runs before mvn: makes, in .android/ (outside target/, so that mvn clean keeps it), what the
# Maven build takes from the Android libraries (AARs) named in android/pom.xml:
#   android-libs.jar  the classes of every AAR and their R classes, for the pom's system dependency
#   resources.ap_     the app's resources linked with the AARs' ones, for Robolectric
# Needs Debian's aapt and android-framework-res.
set -euo pipefail
cd "$(dirname "$0")/.."
out=.android
rm -rf "$out"
mkdir -p "$out/aar" "$out/x" "$out/classes" "$out/gen"
mvn -q -f android/pom.xml dependency:copy -Daar.dir="$PWD/$out/aar"
res=() pkgs=()
for aar in "$out"/aar/*.aar; do
  d="$out/x/$(basename "$aar" .aar)"
  unzip -q "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
# aapt v1 reads no <id name=.../>, and Debian's framework has no android:lStar (API 31).
sed -i 's/<id name=/<item type="id" name=/g' "$out"/x/*/res/values/values.xml
sed -i '/<attr name="android:lStar"\/>/d' "$out"/x/*/res/values/values.xml
aapt package -f -m -J "$out/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
# The app's own R is the hand-written one in src.
rm "$out/gen/com/tormenix/ieraadmin/R.java"
javac -nowarn -d "$out/classes" $(find "$out/gen" -name R.java)
rm -f "$out/classes/META-INF/MANIFEST.MF"
jar cf "$out/android-libs.jar" -C "$out/classes" .
