#!/usr/bin/env bash
# Stops only what stubs/up.sh started (the pids it recorded).
for pid in /tmp/motivate-today/*.pid; do
  [[ -f $pid ]] && kill "$(cat "$pid")" 2>/dev/null; rm -f "$pid"
done
true
