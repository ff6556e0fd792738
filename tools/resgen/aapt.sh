#!/bin/sh
# run aapt like the pom does
cd /work/wt/res
S=""; P=""
for d in target/aars/*/res; do S="$S -S $d"; done
P=$(for m in target/aars/*/AndroidManifest.xml; do [ -d $(dirname $m)/res ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1; done | paste -sd:)
mkdir -p /tmp/resgen/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J /tmp/resgen/r --extra-packages $P -F /tmp/resgen/res.ap_
