#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath)
#  2. runs Debian's aapt: R.java for the app package, --extra-packages for every
#     AAR package (+ extra app packages) and a resource apk for Robolectric
#  3. puts the AARs' classes into target/classes (main) / target/test-classes (test-only)
#  4. writes com/android/tools/test_config.properties for Robolectric
#  5. un-shades the kotlin-android-extensions compiler plugin for kotlin-maven-plugin
#  6. lays the sources to compile (src/main/java and stubs/java) in target/src, less the
#     files named in tools/excluded.txt (those that don't compile yet)
set -euo pipefail

BASEDIR=$1; BUILD=$2; APP_PACKAGE=$3; EXTRA_APP_PACKAGES=${4:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_DIR=$BUILD/aar
mkdir -p "$AAR_DIR" "$BUILD/classes" "$BUILD/test-classes" "$BUILD/generated-sources/r"

# $1 = file with ':'-separated .aar paths (Maven's resolution order: dependents first)
aar_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -E '\.aar$' || true; }

unpack() { # aar -> dir (re-used across builds)
  local aar=$1 dir=$AAR_DIR/$(basename "$1" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar") && touch "$dir/.unpacked"
  fi
  echo "$dir"
}

add_classes() { # dir target  (classes.jar + libs/*.jar of an unpacked AAR)
  local dir=$1 target=$2 j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$target" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
  done
}

RES_ARGS=(-S "$BUILD/aar-res/app/res")
FIX_ARGS=("app=$APP_RES")
PKGS=()
declare -A MAIN_AARS=()
while read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar")
  MAIN_AARS[$(basename "$aar")]=1
  add_classes "$dir" "$BUILD/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    name=$(basename "$dir"); FIX_ARGS+=("$name=$dir/res"); RES_ARGS+=(-S "$BUILD/aar-res/$name/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done < <(aar_list "$BUILD/aar-main.txt")

# aapt v1 rejects some aapt2-only syntax in AAR resources: rewrite copies in target/aar-res
[ ${#FIX_ARGS[@]} -eq 0 ] || java "$BASEDIR/tools/ResFix.java" "$BUILD/aar-res" "${FIX_ARGS[@]}"

while read -r aar; do
  [ -n "$aar" ] || continue
  [ -n "${MAIN_AARS[$(basename "$aar")]:-}" ] && continue
  add_classes "$(unpack "$aar")" "$BUILD/test-classes"
done < <(aar_list "$BUILD/aar-test.txt")

# provided AARs: classes only (to compile against), no resources
while read -r aar; do
  [ -n "$aar" ] || continue
  add_classes "$(unpack "$aar")" "$BUILD/classes"
done < <(aar_list "$BUILD/aar-provided.txt")

EXTRA=$(printf '%s\n' "${PKGS[@]}" $(echo "$EXTRA_APP_PACKAGES" | tr ':,' '  ') | grep -v -x "$APP_PACKAGE" | sort -u | paste -sd: -)
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

rm -rf "$BUILD/generated-sources/r"; mkdir -p "$BUILD/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$BUILD/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$BUILD/resources.ap_"
{ set +x; } 2>/dev/null

mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# kotlin-android-extensions is published for kotlin-compiler-embeddable; kotlin-maven-plugin
# runs the unshaded kotlin-compiler, so relocate org.jetbrains.kotlin.com.intellij back.
for jar in "$BUILD"/kotlin-plugins/kotlin-android-extensions-*.jar; do
  [ -f "$jar" ] || continue
  case $jar in *-unshaded.jar) continue;; esac
  out=$BUILD/kotlin-plugins/kotlin-android-extensions-unshaded.jar
  [ "$out" -nt "$jar" ] || java "$BASEDIR/tools/Unshade.java" "$jar" "$out"
done
echo "android-prepare: R for $APP_PACKAGE${EXTRA:+ + $EXTRA}; ${#RES_ARGS[@]} res args; apk $BUILD/resources.ap_"

rm -rf "$BUILD/src"; mkdir -p "$BUILD/src"
for d in "$BASEDIR/src/main/java" "$BASEDIR/stubs/java"; do [ ! -d "$d" ] || cp -r "$d/." "$BUILD/src/"; done
if [ -f "$BASEDIR/tools/excluded.txt" ]; then
  { grep -v '^#' "$BASEDIR/tools/excluded.txt" || true; } | while read -r f; do [ -z "$f" ] || rm -f "$BUILD/src/$f"; done
fi
