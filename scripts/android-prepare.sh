#!/usr/bin/env bash
# Android build steps Maven has no plugin for; run in generate-sources by exec-maven-plugin.
# Environment: BASEDIR BUILD_DIR APP_PACKAGE [AAPT] [FRAMEWORK_RES]
#  1. unpacks every AAR (ordered lists written by dependency:build-classpath) into $BUILD_DIR/aar/<name>/
#  2. copies each AAR's classes.jar + libs/*.jar contents into target/classes (runtime AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor), where the Kotlin/Java
#     compilers and Surefire see them (Maven never puts an .aar on a class path)
#  3. aapt v1 (Debian package aapt): resource apk target/resources.ap_ (app manifest + app res +
#     all AAR res and assets) and the app's R.java -> target/generated-sources/r
#  4. one R.java per AAR package, holding the symbols of that AAR's R.txt with the app's final ids
#     (what the Android Gradle plugin does; AAR bytecode reads e.g. androidx.appcompat.R$attr)
#  5. target/test-classes/com/android/tools/test_config.properties for Robolectric
#  The AARs named in $JETIFY (built on the old support library) get their classes and layouts mapped
#  to AndroidX by scripts/Jetify.java first.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
AAR_DIR="$BUILD_DIR/aar"
GEN="$BUILD_DIR/generated-sources/r"
SYMBOLS="$BUILD_DIR/r-symbols"
APK="$BUILD_DIR/resources.ap_"
CLASSES="$BUILD_DIR/classes"
TEST_CLASSES="$BUILD_DIR/test-classes"

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: needs $AAPT and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

extract() { # zip dest [entries / -x excludes...]
  local zip="$1" dest="$2"; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$zip" "$@" -d "$dest" || [ $? -eq 11 ]   # 11 = "no matching entries"
  else
    (cd "$dest" && jar xf "$zip")
  fi
}

declare -A SEEN=()
ORDER=()
unpack_list() { # list-file target-classes-dir
  local list="$1" out="$2" aar name jar
  [ -s "$list" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    if [ -n "${SEEN[$name]:-}" ]; then continue; fi
    SEEN[$name]=1
    ORDER+=("$name")
    rm -rf "$AAR_DIR/$name"
    extract "$aar" "$AAR_DIR/$name"
    # aapt v1 rejects <attr name="android:x" format="..."/> inside <declare-styleable> (aapt2
    # accepts it; constraintlayout 2.x has them): drop the format on android: attr references.
    if [ -d "$AAR_DIR/$name/res" ]; then
      find "$AAR_DIR/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    if [[ " ${JETIFY:-} " == *" $name "* ]]; then
      java -cp "$BUILD_DIR/kae/asm.jar:$BUILD_DIR/kae/asm-commons.jar" "$BASEDIR/scripts/Jetify.java" \
        "$AAR_DIR/$name/classes.jar" "$AAR_DIR/$name/classes-jetified.jar"
      mv "$AAR_DIR/$name/classes-jetified.jar" "$AAR_DIR/$name/classes.jar"
      if [ -d "$AAR_DIR/$name/res" ]; then
        find "$AAR_DIR/$name/res" -name '*.xml' -exec sed -i -E \
          -e 's#android\.support\.v7\.widget\.RecyclerView#androidx.recyclerview.widget.RecyclerView#g' \
          -e 's#android\.support\.v7\.widget\.CardView#androidx.cardview.widget.CardView#g' \
          -e 's#android\.support\.v7\.widget\.#androidx.appcompat.widget.#g' {} +
      fi
    fi
    for jar in "$AAR_DIR/$name/classes.jar" "$AAR_DIR/$name"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$out" -x 'META-INF/MANIFEST.MF'; fi
    done
  done < <(tr ':' '\n' < "$list")
  return 0
}

mkdir -p "$CLASSES" "$TEST_CLASSES"
unpack_list "$AAR_DIR/main.list" "$CLASSES"
NMAIN=${#ORDER[@]}
unpack_list "$AAR_DIR/test.list" "$TEST_CLASSES"
echo "android-prepare: ${NMAIN} runtime AARs -> $CLASSES, $(( ${#ORDER[@]} - NMAIN )) test-only AARs -> $TEST_CLASSES"

# aapt: the app's res first (highest priority), then the runtime AARs in Maven's dependency order
RES_ARGS=(-S "$RES")
declare -A PKG_RTXT=()
for name in "${ORDER[@]:0:$NMAIN}"; do
  d="$AAR_DIR/$name"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    p="$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    # a package whose R the project ships itself (androidx.lifecycle.runtime) keeps it
    if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && [ ! -f "$BASEDIR/src/main/java/${p//.//}/R.java" ]; then PKG_RTXT[$p]="${PKG_RTXT[$p]:-} $d/R.txt"; fi
  fi
done
ASSET_ARGS=(); if [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); fi
# the runtime AARs' assets go into the apk too (threetenabp's TZDB.dat, libphonenumber's metadata)
for name in "${ORDER[@]:0:$NMAIN}"; do
  if [ -n "$(ls -A "$AAR_DIR/$name/assets" 2>/dev/null)" ]; then ASSET_ARGS+=(-A "$AAR_DIR/$name/assets"); fi
done
rm -rf "$GEN" "$SYMBOLS"; mkdir -p "$GEN" "$SYMBOLS"; rm -f "$APK"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK" --output-text-symbols "$SYMBOLS"
{ set +x; } 2>/dev/null

# library R classes: symbols listed in the AAR's R.txt, values (ids, styleable arrays/indices) from the app's R.txt
for p in "${!PKG_RTXT[@]}"; do
  out="$GEN/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in body)) { types[++n] = $2; body[$2] = "" }
      body[$2] = body[$2] "        public static final int" (arr[k] ? "[] " : " ") $3 " = " val[k] ";\n" }
    END { print "/* generated by scripts/android-prepare.sh from R.txt */"; print "package " pkg ";"; print "public final class R {"
          for (i = 1; i <= n; i++) { printf "    public static final class %s {\n%s    }\n", types[i], body[types[i]] }
          print "}" }' "$SYMBOLS/R.txt" ${PKG_RTXT[$p]} > "$out"
done

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "android-prepare: R.java for $APP_PACKAGE + ${#PKG_RTXT[@]} library packages in $GEN; resource apk $APK"
