#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (its classes into the class output, its res/ for aapt), then
# links the app's resources with theirs: writes the R classes and the resource package that
# Robolectric loads. Usage: aapt.sh CLASSES_DIR AARS_DIR R_DIR OUT_AP_ FRAMEWORK_RES
set -euo pipefail
classes=$1 aars=$2 rdir=$3 out=$4 framework=$5
args=() pkgs=com.tencent.liteav.demo.play:com.tencent.imsdk:unnamed
mkdir -p "$classes"
for a in "$aars"/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -q -o "$a" -d "$d"
  stamp=$classes/.aar-$(basename "$d")
  if [ ! -f "$stamp" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    touch "$stamp"
  fi
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs=$pkgs:$p; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I "$framework" -J "$rdir" --extra-packages "$pkgs" -F "$out"
