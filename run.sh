#!/usr/bin/env bash
# run.sh SCRIPT: the start command. Builds, then launches the app under Robolectric as Android would
# (src/test/java/start/Start.kt) and plays SCRIPT, one user step a line, printing the screen after
# each step.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -o test-compile
mvn -B -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" start.StartKt "$1"
