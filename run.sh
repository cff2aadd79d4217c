#!/usr/bin/env bash
# run.sh SCRIPT: the start command. Builds, starts the cloud stand-in on 127.0.0.1, then launches
# the app under Robolectric as Android would (src/test/java/start/Start.kt) with its server
# addresses pointed at the stand-in, and plays SCRIPT, one user step a line, printing the screen
# after each step.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -o test-compile
mvn -B -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
cp="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
rm -f target/cloud.url
java -cp "$cp" standin.cloud.CloudServer 0 > target/cloud.url &
cloud=$!
trap 'kill $cloud' EXIT
until [ -s target/cloud.url ]; do sleep 0.2; done
java -Drobolectric.usePreinstrumentedJars=false -Dmission.cloud.url="$(head -1 target/cloud.url)" \
  -cp "$cp" start.StartKt "$1"
