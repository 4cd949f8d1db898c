#!/usr/bin/env bash
# Starts the example console: bash example/run.sh <fabric|forge|neoforge> <world folder> <default|expandingworld:expanding_world> <seed>
set -e
cd "$(dirname "$0")/.."
mvn -q -B -Dstyle.color=never test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -cp "target/classes:target/test-classes:$(cat target/classpath.txt)" example.ExampleConsole "$@"
