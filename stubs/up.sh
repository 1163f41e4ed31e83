#!/usr/bin/env bash
# Brings up what the app reaches: the real Parse Server (npm) on PostgreSQL 15, seeded with the
# quotes in parse-server/quotes.txt, and the Cloudinary delivery stand-in. Installs what the
# machine lacks (also aapt and the framework resources that the build links against).
# Safe to run twice: it first stops what it started before. stubs/down.sh stops them.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=/tmp/motivate-today
bash "$here/down.sh"
mkdir -p "$run"

if [[ ! -x /usr/lib/postgresql/15/bin/postgres || ! -f /usr/share/android-framework-res/framework-res.apk ]]; then
  apt-get update -q
  apt-get install -y -q --no-upgrade -o DPkg::Lock::Timeout=300 postgresql-15 aapt android-framework-res
fi
pg_lsclusters -h | grep -q '^15 main' || pg_createcluster 15 main
pg_ctlcluster 15 main start 2>/dev/null || true
until pg_isready -q -h localhost; do sleep 1; done
runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 \
  -c "DROP DATABASE IF EXISTS motivate_today WITH (FORCE)" -c "DROP ROLE IF EXISTS parse" \
  -c "CREATE ROLE parse LOGIN PASSWORD 'parse'" -c "CREATE DATABASE motivate_today OWNER parse"

(cd "$here/parse-server" && npm ci --no-audit --no-fund --loglevel=error)
export PARSE_SERVER_APPLICATION_ID=YOUR_PARSE_APPLICATION_ID PARSE_SERVER_CLIENT_KEY=YOUR_PARSE_CLIENT_KEY \
  PARSE_SERVER_MASTER_KEY=seed-only-master-key PARSE_SERVER_MOUNT_PATH=/parse PORT=1337 \
  PARSE_SERVER_DATABASE_URI=postgres://parse:parse@localhost:5432/motivate_today \
  PARSE_SERVER_LOGS_FOLDER="$run/logs"
"$here/parse-server/node_modules/.bin/parse-server" > "$run/parse-server.log" 2>&1 &
echo $! > "$run/parse-server.pid"
PORT=8090 node "$here/cloudinary/server.js" > "$run/cloudinary.log" 2>&1 &
echo $! > "$run/cloudinary.pid"
for url in http://localhost:1337/parse/health http://127.0.0.1:8090/health; do
  for i in $(seq 60); do curl -s -o /dev/null "$url" && break; sleep 1; done
  curl -s -o /dev/null "$url" || { echo "no answer from $url" >&2; cat "$run"/*.log >&2; exit 1; }
done

parse() { curl -sf -X "$1" "http://localhost:1337/parse/$2" -H "X-Parse-Application-Id: $PARSE_SERVER_APPLICATION_ID" \
  -H "X-Parse-Master-Key: $PARSE_SERVER_MASTER_KEY" -H 'Content-Type: application/json' -d "$3" > /dev/null; }
parse POST schemas/motivation_quotes '{"className":"motivation_quotes",
  "fields":{"IMAGE_NAME":{"type":"String"},"SHOW_DATE":{"type":"Date"}},
  "classLevelPermissions":{"find":{"*":true},"get":{"*":true},"count":{"*":true},
    "create":{},"update":{},"delete":{},"addField":{}}}'
grep -v '^#' "$here/parse-server/quotes.txt" | while read -r name when; do
  iso=$(date -u -d "$when" +%Y-%m-%dT%H:%M:%S.000Z)
  parse POST classes/motivation_quotes "{\"IMAGE_NAME\":\"$name\",\"SHOW_DATE\":{\"__type\":\"Date\",\"iso\":\"$iso\"}}"
done
echo "Parse Server on http://localhost:1337/parse, Cloudinary stand-in on 127.0.0.1:8090; logs in $run"
