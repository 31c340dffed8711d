#!/usr/bin/env bash
# Copies the app's sources (src/main/java) into target/src, leaving out the first-commit files that
# are not in the build yet (the <notyet.files> list in pom.xml). kotlinc and javac compile target/src.
#   usage: stage-sources.sh <project basedir> <build dir (target)> "<list of paths under src/main/java>"
set -euo pipefail
BASE=$1; TARGET=$2; LIST=${3:-}
DEST=$TARGET/src
rm -rf "$DEST"; mkdir -p "$DEST"
cp -r "$BASE/src/main/java/." "$DEST/"
n=0
for f in $LIST; do
  if [ -e "$DEST/$f" ]; then rm -f "$DEST/$f"; n=$((n + 1)); else echo "stage-sources.sh: not found: $f" >&2; fi
done
echo "stage-sources.sh: $(find "$DEST" -name '*.java' -o -name '*.kt' | wc -l) source files staged, $n left out"
