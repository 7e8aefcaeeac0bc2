#!/usr/bin/env bash
# Run by Maven (exec plugin): unpacks each AAR that target/aar holds, puts its classes in
# target/classes, and makes R for the app and the libraries with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p r; res=() pkgs=()
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J r -F resources.ap_
javac -nowarn -d classes $(find r -name R.java)
