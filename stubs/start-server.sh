#!/usr/bin/env bash
# Stand-in for the Minecraft server: builds it and the plugin, puts the fresh plugin jar into
# plugins/ of target/server and starts the stand-in server there. Console lines come from standard
# input; the update check reads stubs/update/prolamp.yml.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
cd "$root"
mvn -q -B -f stubs/pom.xml install
mvn -q -B package
mkdir -p target/server/plugins
cp target/ProLamp.jar target/server/plugins/
cd target/server
exec java -Dprolamp.updateUrl="file:$root/stubs/update/prolamp.yml" -jar "$root/stubs/target/server.jar"
