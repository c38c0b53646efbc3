#!/usr/bin/env bash
# Runs this project's build with Maven 3.9.9 (Tycho 4 needs Maven 3.9+). The first run fetches
# org.apache.maven:apache-maven:3.9.9 by artifact name through the installed Maven and unpacks it
# under ~/.m2/apache-maven-3.9.9. Without a DISPLAY the build runs under Xvfb, since the tests run
# inside an Eclipse workbench.
set -e
here=$(cd "$(dirname "$0")" && pwd)
home="$HOME/.m2/apache-maven-3.9.9"
if [ ! -x "$home/bin/mvn" ]; then
  tmp=$(mktemp -d)
  (cd "$tmp" && mvn -B -q dependency:copy -Dartifact=org.apache.maven:apache-maven:3.9.9:tar.gz:bin -DoutputDirectory="$tmp")
  mkdir -p "$home"
  tar xzf "$tmp/apache-maven-3.9.9-bin.tar.gz" -C "$home" --strip-components=1
  rm -rf "$tmp"
fi
cd "$here"
if [ -z "${DISPLAY:-}" ]; then
  exec xvfb-run -a -s "-screen 0 1280x1024x24" "$home/bin/mvn" "$@"
fi
exec "$home/bin/mvn" "$@"
