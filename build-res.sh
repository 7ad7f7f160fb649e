#!/bin/sh
# Run by the pom (generate-sources): unpacks the aars that Maven copied to target/aars, puts their
# classes on the class path, and has aapt make R (for the app and each aar's package) and
# target/resources.ap_ from src/main/res and the aars' res.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r
res="" pkgs=""
for aar in $T/aars/main/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="${pkgs:+$pkgs:}$p"
  fi
done
for aar in $T/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  mkdir -p $T/aars/test/classes
  unzip -p "$aar" classes.jar > $T/aars/test/classes.jar
  unzip -qo $T/aars/test/classes.jar -d $T/aars/test/classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets $res --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
