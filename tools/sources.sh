#!/usr/bin/env bash
# Source step of the Maven build: mirrors src/main/java into target/app-src, less the files named in
# build/excluded.txt (one path a line, relative to src/main/java, then its reason; '#' starts a comment).
# Unchanged files keep their time stamps, so Kotlin's incremental compiler sees only what changed.
# usage: sources.sh BASEDIR BUILDDIR
set -euo pipefail
base=$1; build=$2
src=$base/src/main/java; out=$build/app-src
list=$(mktemp)
sed -e 's/#.*//' "$base/build/excluded.txt" | awk 'NF {print $1}' | sort -u > "$list"
mkdir -p "$out"
want=$(mktemp)
(cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) | comm -23 - "$list" > "$want"
# drop what left the build
(cd "$out" && find . -type f | sed 's#^\./##' | sort) | comm -23 - "$want" | (cd "$out" && xargs -r rm -f)
# copy what is new or changed
while IFS= read -r f; do
  if [ ! -e "$out/$f" ] || [ "$src/$f" -nt "$out/$f" ] || ! cmp -s "$src/$f" "$out/$f"; then
    mkdir -p "$out/$(dirname "$f")"; cp -p "$src/$f" "$out/$f"
  fi
done < "$want"
find "$out" -type d -empty -delete
echo "sources: $(wc -l < "$want") files in the build, $(wc -l < "$list") excluded"
rm -f "$list" "$want"
