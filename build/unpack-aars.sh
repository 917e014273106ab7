#!/usr/bin/env bash
# Unpacks each AAR of $1: the classes of classes.jar and libs/*.jar go to $2, a non-empty res folder
# goes to $3/<aar>/res with the AAR's package name in $3/<aar>/package (for aapt's --extra-packages).
set -euo pipefail
aars=$1 classes=$2 res=$3
mkdir -p "$classes" "$res"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  rm -rf "$tmp"/x && mkdir -p "$tmp"/x
  unzip -q -o "$aar" -d "$tmp"/x
  for jar in "$tmp"/x/classes.jar "$tmp"/x/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' || true
  done
  if [ -d "$tmp"/x/res ] && [ -n "$(ls -A "$tmp"/x/res)" ]; then
    rm -rf "$res/$name" && mkdir -p "$res/$name"
    cp -r "$tmp"/x/res "$res/$name/res"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp"/x/AndroidManifest.xml | head -1 > "$res/$name/package"
  fi
done
