#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) on port 8080, then the app under Robolectric (AppLaunch);
# PNGs of the screens the app shows go to target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-android-tools.sh
mvn -B -q -DskipTests test-compile
java -cp "target/classes:$(cat target/classpath.txt)" stubserver.BackendServer 8080 & SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -B -o -q surefire:test -Dtest=AppLaunch -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
echo "screens: $(pwd)/target/screens"
