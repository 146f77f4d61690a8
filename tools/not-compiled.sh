#!/usr/bin/env bash
# Dev-time: recomputes the pom's list of sources not compiled yet. Compiles every source with javac,
# drops the files that fail and those that then fail without them, until the rest compiles; writes
# the dropped files into the pom between the NOT-COMPILED markers. Run `mvn -q compile -Dall` first
# (it unpacks the AARs and writes R).
set -euo pipefail
cd "$(dirname "$0")/.."
W=target/not-compiled; rm -rf "$W"; mkdir -p "$W"
mvn -q -B -ntp dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$W/cp.txt" >/dev/null
CP="$(cat "$W/cp.txt"):target/classes"
find $(ls -d src/main/java stubs 2>/dev/null) -name '*.java' ! -name 'R$id.java' ! -path 'stubs/server/*' 2>/dev/null | sort > "$W/all.txt"
find target/generated-sources -name '*.java' > "$W/gen.txt"
cp "$W/all.txt" "$W/ok.txt"
while :; do
  rm -rf "$W/out"; mkdir -p "$W/out"
  javac -nowarn -Xmaxerrs 100000 -implicit:none -proc:none -encoding UTF-8 --release 17 -cp "$CP" \
    -d "$W/out" @"$W/ok.txt" @"$W/gen.txt" > "$W/err.txt" 2>&1 || true
  grep -oE '^(src/main/java|stubs)/[^:]+\.java' "$W/err.txt" | sort -u > "$W/bad.txt" || true
  [ -s "$W/bad.txt" ] || break
  grep -vxFf "$W/bad.txt" "$W/ok.txt" > "$W/next.txt" || true; mv "$W/next.txt" "$W/ok.txt"
done
grep -vxFf "$W/ok.txt" "$W/all.txt" | grep '^src/main/java/' | sed -E 's#^src/main/java/(.*)#                <exclude>\1</exclude>#' > "$W/excludes.txt" || true
python3 - "$W/excludes.txt" <<'PY'
import re, sys
ex = open(sys.argv[1]).read()
p = open('pom.xml').read()
p = re.sub(r'(<!--NOT-COMPILED-->\n).*?(\s*</excludes>)', lambda m: m.group(1) + ex.rstrip('\n') + m.group(2), p, flags=re.S)
open('pom.xml', 'w').write(p)
PY
echo "not compiled: $(wc -l < "$W/excludes.txt") of $(wc -l < "$W/all.txt")"
