#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources):
#   android-res.sh <target-dir> <app-package> <classpath holding jetifier-processor>
# Inputs written earlier by maven-dependency-plugin:build-classpath (phase initialize):
#   <target>/aar/main-aars.txt  AARs of compile scope, in POM declaration order (':'-separated)
#   <target>/aar/all-aars.txt   AARs of every scope (adds test-only ones such as androidx.test:monitor)
# Outputs:
#   <target>/aar/<name>/...                      each AAR unpacked (resources patched for aapt v1)
#   <target>/classes/...                         classes of compile-scope AARs (classes.jar + libs/*.jar)
#   <target>/test-classes/...                    classes of test-only AARs
#   <target>/generated-sources/aapt/**/R.java    R for the app package and for every AAR package
#   <target>/res-ids/values/*.xml               R$id.java's ids, pinned at their values (public.xml)
#   <target>/app-res.apk                         compiled resources (resources.arsc + binary XML)
#   <target>/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
set -euo pipefail

BASE=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
T=${1:?target dir}
PKG=${2:?app package}
JETIFIER_CP=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
# unzip is much faster than one JVM per archive; jar (JDK) is the fallback
extract() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

# AAR resources are written for aapt2; rewrite the few constructs aapt v1 rejects
sanitize() {
  [ -d "$1/res" ] || return 0
  # <id name="x"/>  ->  <item type="id" name="x"/>;  <attr name="android:x" format="..."/> -> no format
  find "$1/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  # aapt2 accepts forward references (@id/x before the @+id/x that defines it); aapt v1 does not
  find "$1/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# unpack <aar> <class-dir>: prints the unpacked directory; work is redone only when the AAR changed
unpack() {
  local aar=$1 out=$2 dir j
  dir=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    case $(basename "$aar") in vlayout-*|refresh-layout-kernel-*)   # built on android.support.*: to AndroidX first
      java -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "$aar" "$dir.aar"; aar=$dir.aar ;;
    esac
    extract "$aar" "$dir"
    sanitize "$dir"
    touch "$dir/.unpacked"
  fi
  if [ ! -f "$out/.aar-$(basename "$dir")" ]; then   # AAR classes go beside the project's own
    mkdir -p "$out"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$out"; done
    rm -f "$out/META-INF/MANIFEST.MF"
    touch "$out/.aar-$(basename "$dir")"
  fi
  echo "$dir"
}

mapfile -t MAIN < <(split "$T/aar/main-aars.txt")
mapfile -t ALL < <(split "$T/aar/all-aars.txt")

# R$id.java stays out of javac: aapt's R takes its place, each of its ids pinned at the same value
RID=$BASE/src/main/java/${PKG//.//}/R\$id.java
IDS=$T/res-ids/values
mkdir -p "$IDS"
ids=$(sed -nE 's/^ *public static final int ([A-Za-z0-9_]+) = ([0-9]+);.*/\1 \2/p' "$RID")
{ echo '<resources>'; while read -r n v; do printf '<public type="id" name="%s" id="0x%08x"/>\n' "$n" "$v"; done <<<"$ids"; echo '</resources>'; } > "$IDS/public-ids.xml"
{ echo '<resources>'; while read -r n v; do printf '<item type="id" name="%s"/>\n' "$n"; done <<<"$ids"; echo '</resources>'; } > "$IDS/ids-pinned.xml"

res_args=(-S "$RES" -S "$T/res-ids")   # first -S wins: app resources override library ones
pkgs=()
for aar in "${MAIN[@]}"; do
  dir=$(unpack "$aar" "$T/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
done
for aar in "${ALL[@]}"; do     # test-only AARs (androidx.test:monitor, ...): classes only
  case " ${MAIN[*]} " in *" $aar "*) continue ;; esac
  unpack "$aar" "$T/test-classes" >/dev/null
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

GEN=$T/generated-sources/aapt
TMP=$T/aapt-tmp
rm -rf "$TMP"; mkdir -p "$TMP" "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$PKG" --extra-packages "$extra" \
  -J "$TMP" -F "$T/app-res.apk"

# copy only R.java files that changed, so maven-compiler-plugin's staleness check stays quiet
(cd "$TMP" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$TMP/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$TMP/$f" "$GEN/$f"; fi
done
rm -rf "$TMP"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app-res.apk
android_custom_package=$PKG
EOF
