#!/bin/sh
# Build step (run by Maven in generate-sources): unpacks the AAR libraries, links the resources with
# Debian's aapt into R classes and target/resources.ap_, and makes the backend stand-in's TLS key.
set -e
T=target
rm -rf $T/aar-x $T/aar-classes $T/generated-sources/r
mkdir -p $T/aar-x $T/aar-classes $T/generated-sources/r
RES="" PKGS=""
for f in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && unzip -qo "../../../$f")
  [ -f "$d/classes.jar" ] && (cd $T/aar-classes && unzip -qo "../../$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  --extra-packages "${PKGS#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
if [ ! -f $T/backend.p12 ]; then
  H=dns:app-server.example,dns:coupon-server.example,dns:service.example,dns:api.example,dns:server.example,dns:rank.example,dns:localhost
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -storetype PKCS12 -keystore $T/backend.p12 \
    -storepass changeit -dname CN=backend -ext SAN=$H -validity 3650 >/dev/null 2>&1
  keytool -exportcert -alias backend -keystore $T/backend.p12 -storepass changeit -file $T/backend.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias backend -file $T/backend.cer -storetype PKCS12 \
    -keystore $T/backend-trust.p12 -storepass changeit >/dev/null 2>&1
fi
