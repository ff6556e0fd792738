#!/bin/sh
# run aapt like the pom does
cd "$(dirname "$0")/../.."
S=""; P=""
for d in target/aars/*/res; do S="$S -S $d"; done
P=$(for m in target/aars/*/AndroidManifest.xml; do [ -d $(dirname $m)/res ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1; done | paste -sd:)
mkdir -p ${RESGEN_TMP:-/tmp/resgen}/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J ${RESGEN_TMP:-/tmp/resgen}/r --extra-packages $P -F ${RESGEN_TMP:-/tmp/resgen}/res.ap_
