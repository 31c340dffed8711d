#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt (v10) against Debian's framework-res.apk (API 29).
#   usage: aapt.sh <project basedir> <build dir (target)> [framework-res.apk]
# Inputs : src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
#          AARs copied by maven-dependency-plugin:copy-dependencies into
#          target/aars/main/*.aar (compile+runtime) and target/aars/test/*.aar (whole test class path)
# Outputs: target/aapt/resources.ap_          resource apk            (android_resource_apk)
#          target/aapt/AndroidManifest.xml    app manifest, unmerged  (android_merged_manifest)
#          target/aapt/assets/                app + AAR assets        (android_merged_assets)
#          target/aapt/R.txt                  symbol table of the linked app
#          target/aapt/gen/**/R.java          R for the app package + one R per AAR package
#          AAR classes.jar and libs/*.jar extracted into target/classes (main AARs)
#          and target/test-classes (AARs only the tests use, e.g. androidx.test:monitor)
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
OUT=$TARGET/aapt
MAX_API=${AAPT_MAX_API:-29}   # API level of Debian's framework-res.apk (Android 10)
command -v aapt >/dev/null || { echo "aapt.sh: aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: $FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

MAIN=$TARGET/aars/main TEST=$TARGET/aars/test
test_only() { [ ! -e "$MAIN/$(basename "$1")" ]; }   # aars/test also lists every main AAR

# --- 1. unzip each AAR once, and make its res readable by aapt 1 -----------------------------------
patch_res() { # AAR res is written for aapt2; aapt 1 (v10) needs:
  local res=$1 q api
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
    -e 's#<dimen name="([^"]*)">[[:space:]]*([0-9.]+%p?)[[:space:]]*</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  #   <id name="x"/>                       -> <item type="id" name="x"/>   ("Found tag id where item is expected")
  #   <attr format=".." name="android:x"/>  -> <attr name="android:x"/>     ("Attribute ... has already been defined")
  #   <dimen name="x">30%</dimen>           -> <item type="dimen" format="fraction">  ("Fraction types not allowed")
  # forward references in layouts etc. (@id/x used above its @+id/x) -> @+id/x ("No resource found")
  find "$res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  # qualifier dirs above framework-res's API (e.g. material >= 1.5 values-v31/color-v31 with
  # @android:color/system_*) cannot link: drop them, loudly
  for q in "$res"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    api=$(basename "$q" | sed -E 's/.*-v([0-9]+).*/\1/')
    if [ "$api" -gt "$MAX_API" ]; then
      echo "aapt.sh: dropping $(basename "$(dirname "$res")")/res/$(basename "$q") (API $api > $MAX_API)"; rm -rf "$q"
    fi
  done
}
for aar in "$MAIN"/*.aar "$TEST"/*.aar; do
  [ -f "$aar" ] || continue
  [[ $aar == "$TEST"/* ]] && ! test_only "$aar" && continue
  dir=${aar%.aar}
  if [ ! -f "$dir/.unzipped" ] || [ "$aar" -nt "$dir/.unzipped" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -d "$dir/res" ] && patch_res "$dir/res"
    touch "$dir/.unzipped"
  fi
done

# --- 2. classes: classes.jar + libs/*.jar of every AAR onto the class path -------------------------
# (Maven puts no AAR on a class path; target/classes is on javac's, kotlinc's and surefire's)
extract_classes() { # $1 = unzipped AAR dir, $2 = destination
  local d=$1 dest=$2 j
  [ -f "$dest/.aar-classes" ] && [ -f "$d/.extracted" ] && [ ! "$d/.unzipped" -nt "$d/.extracted" ] && return 0
  mkdir -p "$dest"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
  touch "$d/.extracted"
}
for d in "$MAIN"/*/; do [ -d "$d" ] && extract_classes "${d%/}" "$TARGET/classes"; done
for d in "$TEST"/*/; do [ -d "$d" ] && test_only "${d%/}.aar" && extract_classes "${d%/}" "$TARGET/test-classes"; done
mkdir -p "$TARGET/classes" "$TARGET/test-classes"; touch "$TARGET/classes/.aar-classes" "$TARGET/test-classes/.aar-classes"

# --- 3. resources: app res first (aapt: leftmost -S wins), then every main AAR's res -------------
APP_MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP_MANIFEST" | head -1)
rm -rf "$OUT"; mkdir -p "$OUT/gen" "$OUT/assets"
cp "$APP_MANIFEST" "$OUT/AndroidManifest.xml"
RES_ARGS=(-S "$BASE/src/main/res")
LIB_R=()   # <package>=<AAR R.txt>, for GenR.java
EXTRA=()   # AAR packages without R.txt: aapt --extra-packages writes their (full) R
for d in "$MAIN"/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    if [ -s "$d/R.txt" ]; then LIB_R+=("$pkg=$d/R.txt"); elif [ -d "$d/res" ]; then EXTRA+=("$pkg"); fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$OUT/assets/"; fi
EXTRA_ARGS=()
if [ ${#EXTRA[@]} -gt 0 ]; then EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)"); fi

aapt package -f -m --auto-add-overlay \
  -M "$APP_MANIFEST" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -A "$OUT/assets" "${EXTRA_ARGS[@]}" \
  -J "$OUT/gen" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# --- 4. one R per AAR package: the AAR's own symbols (its R.txt), the app's final ids ------------
java "$BASE/build-tools/GenR.java" "$OUT/R.txt" "$OUT/gen" "${LIB_R[@]}"
echo "aapt.sh: linked $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $OUT/resources.ap_; R for $APP_PKG + ${#LIB_R[@]} AAR packages"
