#!/usr/bin/env bash
# Backend stand-in support, written for this project: makes the TLS key store and the hosts file that
# let the app's fixed https host names reach the stand-in server on 127.0.0.1:443 (run before tests;
# idempotent). The JVM then gets -Djdk.net.hosts.file=target/standin/hosts
# -Djavax.net.ssl.trustStore=target/standin/standin.jks -Djavax.net.ssl.trustStorePassword=standin
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/standin
mkdir -p "$out"
# The realtime host is ws-<cluster>.pusher.com for the PUSHER_CLUSTER_NAME the stand-in hands out.
cluster=$(sed -n 's/.*"PUSHER_CLUSTER_NAME": *"\([^"]*\)".*/\1/p' stubs/server/standin/data.json)
# graph.facebook.com: the Graph profile ("me") of the Facebook accounts the stand-in knows (AccountRoutes).
names="storage.example uat.api.example maps.googleapis.com www.carshare.example ws-${cluster}.pusher.com graph.facebook.com"
san=$(printf 'DNS:%s,' $names localhost)IP:127.0.0.1
if [ ! -f "$out/standin.jks" ] || [ "$(cat "$out/standin.san" 2>/dev/null)" != "$san" ]; then
  rm -f "$out/standin.jks"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -storetype JKS \
    -dname "CN=uat.api.example, O=standin" -ext "SAN=$san" \
    -keystore "$out/standin.jks" -storepass standin -keypass standin -noprompt 2>/dev/null
  echo "$san" > "$out/standin.san"
fi
# The realtime stand-in (Realtime) has its own address, 127.0.0.2: the backend's HttpsServer can't upgrade to WebSocket.
{ echo "127.0.0.1 localhost"; for n in $names; do case $n in ws-*) echo "127.0.0.2 $n";; *) echo "127.0.0.1 $n";; esac; done; } > "$out/hosts"
