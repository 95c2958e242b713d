#!/usr/bin/env bash
# Android resources for the Maven build, with Debian's aapt (v1) and framework-res (API 29).
#
#   tools/aapt-resources.sh <basedir> <build-dir> <aar-list-file> <app-package>
#
# <aar-list-file>: the ':'-separated .aar paths written by dependency:build-classpath with
# includeTypes=aar, in Maven's resolution order (depth-first from the direct dependencies).
#
# Writes:
#   <build-dir>/classes/                    each AAR's classes.jar and libs/*.jar, unpacked
#   <build-dir>/generated-sources/aapt-r/   R.java for each library package (never the app's)
#   <build-dir>/aapt/resources.ap_          compiled resources + assets (Robolectric's apk)
#   <build-dir>/aapt/AndroidManifest.xml    the manifest given to aapt and to Robolectric
#   <build-dir>/aapt/R.txt                  every id aapt assigned
# Needs: bash, unzip, sed, awk, sort, comm; apt packages aapt and android-framework-res.
set -euo pipefail

BASEDIR=$1
OUT=$2
AAR_LIST=$3
APP_PKG=$4

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAIN=$BASEDIR/src/main
APP_R_JAVA=$MAIN/java/${APP_PKG//.//}/R.java

WORK=$OUT/aapt
CLASSES=$OUT/classes
R_OUT=$OUT/generated-sources/aapt-r

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$WORK" "$R_OUT"
mkdir -p "$WORK/aars" "$WORK/assets" "$WORK/gen" "$CLASSES" "$R_OUT"

# ------------------------------------------------------------------ 1. unpack the AARs
lib_res=()      # -S arguments, in Maven's order
lib_res_dirs=() # the same res directories
lib_dirs=()     # unpacked AARs that have a package
n=0
IFS=':' read -r -a aars < "$AAR_LIST" || true
for aar in "${aars[@]}"; do
  aar=${aar//$'\n'/}
  [ -n "$aar" ] || continue
  n=$((n + 1))
  d=$WORK/aars/$(printf '%03d' "$n")-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  # classes for the compile and test classpath: unpacked into target/classes
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES"; fi
  done
  tr '\n' ' ' < "$d/AndroidManifest.xml" |
    sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p' > "$d/package.txt"
  [ -s "$d/package.txt" ] && lib_dirs+=("$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Resources for API 31+ (res/*-v31 and up) need what framework-res 29 lacks (core-splashscreen's
    # values-v31 sets android:windowSplashScreen*): drop those configurations.
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
      -regex '.*-v(3[1-9]|[4-9][0-9])' -exec rm -rf {} +
    # AARs carry AAPT2-written values; two constructs aapt v1 rejects are rewritten:
    #   <id name="x"/>                          -> <item type="id" name="x"/>
    #   <attr format="float" name="android:a"/> -> <attr name="android:a"/>  (no format on framework attrs)
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] || continue
      sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        "$v"
    done
    lib_res+=(-S "$d/res")
    lib_res_dirs+=("$d/res")
  fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$WORK/assets/"; fi
done

# ------------------------------------------------------------------ 2. the manifest
# framework-res is API 29: drop android: attributes it does not define (dataExtractionRules,
# enableOnBackInvokedCallback, ...), and give aapt the package attribute if the manifest has none.
"$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null |
  sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$WORK/framework-attrs.txt"
MANIFEST=$WORK/AndroidManifest.xml
strip=(-e "")
for a in $(grep -oE 'android:[A-Za-z0-9_]+=' "$MAIN/AndroidManifest.xml" | sed 's/android:\(.*\)=/\1/' |
           sort -u | comm -23 - "$WORK/framework-attrs.txt"); do
  echo "aapt: manifest attribute android:$a is newer than API 29, left out" >&2
  strip+=(-e "s/[[:space:]]*android:$a=\"[^\"]*\"//g")
done
if ! tr '\n' ' ' < "$MAIN/AndroidManifest.xml" | grep -q '<manifest[^>]*[[:space:]]package='; then
  strip+=(-e "0,/<manifest/s//<manifest package=\"$APP_PKG\"/")
fi
sed "${strip[@]}" "$MAIN/AndroidManifest.xml" > "$MANIFEST"

# ------------------------------------------------------------------ 3. the app's res, aapt-v1-ready
APP_RES=$WORK/res-app
mkdir -p "$APP_RES/values"
if [ -d "$MAIN/res" ]; then cp -R "$MAIN/res/." "$APP_RES/"; fi
if [ -d "$MAIN/assets" ]; then cp -R "$MAIN/assets/." "$WORK/assets/"; fi

: > "$WORK/committed-ids.txt"
if [ -f "$APP_R_JAVA" ]; then
  # "type name 0xid" for every int field of the committed R.java
  awk '
    /class [a-z_]+[[:space:]]*\{/ { for (i = 1; i <= NF; i++) if ($i == "class") { t = $(i + 1); sub(/\{.*/, "", t) } }
    /static (final )?int [A-Za-z0-9_]+[[:space:]]*=[[:space:]]*0x[0-9a-fA-F]+;/ {
      s = $0; sub(/.*static (final )?int /, "", s); split(s, a, /[[:space:]]*=[[:space:]]*|;/)
      print t, a[1], tolower(a[2]) }' "$APP_R_JAVA" > "$WORK/committed-ids.txt"
fi

# Only the committed ids whose resource the app holds are pinned and checked (a <public> entry
# for a missing resource is an aapt error): "type name" of each res file and values entry, in
# R.java's spelling, and every id (all are declared below).
{ for f in "$APP_RES"/*/*; do t=$(basename "$(dirname "$f")"); n=$(basename "$f"); echo "${t%%-*} ${n%%.*}"; done
  { grep -rhoE '<[a-z]+ name="[^"]*"' "$APP_RES"/values* || true; } | sed -E 's/<([a-z]+) name="([^"]*)"/\1 \2/' | tr '.' '_'
  awk '$1 == "id" { print "id", $2 }' "$WORK/committed-ids.txt"; } | sort -u > "$WORK/held.txt"
awk 'FILENAME == ARGV[1] { held[$1 " " $2] = 1; next } ($1 " " $2) in held' \
  "$WORK/held.txt" "$WORK/committed-ids.txt" > "$WORK/pinned-ids.txt"

GEN_VALUES=$APP_RES/values/aapt_generated.xml
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  # aapt v1 rejects res/navigation: each graph moves to res/xml, and navigation/<name> becomes
  # an alias of it, so R.navigation.<name> keeps its type and resolves to the same XML.
  if [ -d "$APP_RES/navigation" ]; then
    mkdir -p "$APP_RES/xml"
    for f in "$APP_RES"/navigation/*.xml; do
      name=$(basename "$f" .xml)
      mv "$f" "$APP_RES/xml/navigation_$name.xml"
      echo "  <item type=\"navigation\" name=\"$name\">@xml/navigation_$name</item>"
    done
    rmdir "$APP_RES/navigation"
  fi
  # aapt v1 wants an id declared before a <public> entry or a forward @id/ reference (a nav
  # graph's app:startDestination) names it: declare every @+id and every R.id up front.
  # Library layouts need this too (material 1.3+ refers forward to ids).
  { { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APP_RES" "${lib_res_dirs[@]}" || true; } | sed -E 's|@\+?id/||'
    awk '$1 == "id" { print $2 }' "$WORK/committed-ids.txt"; } | sort -u |
    while read -r id; do echo "  <item type=\"id\" name=\"$id\"/>"; done
  # Pin every id of the committed R.java with <public>. R.java spells '.' in names as '_':
  # the real name is taken from the values files.
  { grep -rhoE 'name="[^"]*\.[^"]*"' "$APP_RES"/values* 2>/dev/null || true; } | sed 's/name="\(.*\)"/\1/' | sort -u |
    awk '{ k = $0; gsub(/\./, "_", k); print k, $0 }' > "$WORK/dotted-names.txt"
  awk 'FILENAME == ARGV[1] { real[$1] = $2; next }
       { printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, ($2 in real) ? real[$2] : $2, $3 }' \
    "$WORK/dotted-names.txt" "$WORK/pinned-ids.txt"
  echo '</resources>'
} > "$GEN_VALUES"

# ------------------------------------------------------------------ 4. aapt
# The first -S wins a conflict: the app's res first. (No two libraries of this set define the
# same string/style/dimen/color/file, so their order does not matter here.) -J gets the
# app-package R.java, which is left unused: the committed R.java is the app's R.
"$AAPT" package -f \
  --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${lib_res[@]}" \
  -A "$WORK/assets" \
  -J "$WORK/gen" \
  --output-text-symbols "$WORK" \
  -F "$WORK/resources.ap_"

# ------------------------------------------------------------------ 5. check the committed R.java
awk '$1 == "int" { print $2, $3, $4 }' "$WORK/R.txt" | sort > "$WORK/aapt-ids.txt"
sort "$WORK/pinned-ids.txt" > "$WORK/committed-ids.sorted"
wrong=$(comm -23 "$WORK/committed-ids.sorted" "$WORK/aapt-ids.txt")
if [ -n "$wrong" ]; then
  echo "R.java ids that are not the ids aapt assigned (type name id):" >&2
  echo "$wrong" >&2
  exit 1
fi

# ------------------------------------------------------------------ 6. library R classes
# From aapt's R.txt (the real ids), each library package's R holds only the symbols named in
# its AARs' own R.txt (an AAR without R.txt: every symbol; only empty R.txt files: no R class).
# The app's R is the committed R.java.
declare -A want_files
for d in "${lib_dirs[@]}"; do
  pkg=$(cat "$d/package.txt")
  [ "$pkg" != "$APP_PKG" ] || continue
  if [ ! -f "$d/R.txt" ]; then
    want_files[$pkg]=ALL
  elif [ "${want_files[$pkg]:-}" != ALL ]; then
    want_files[$pkg]="${want_files[$pkg]:-} $d/R.txt"
  fi
done
for pkg in "${!want_files[@]}"; do
  want=$WORK/want-$pkg.txt
  if [ "${want_files[$pkg]}" = ALL ]; then
    : > "$want"; filter=0
  else
    # shellcheck disable=SC2086
    cat ${want_files[$pkg]} > "$want"; filter=1
    [ -s "$want" ] || continue
  fi
  mkdir -p "$R_OUT/${pkg//.//}"
  awk -v pkg="$pkg" -v want_file="$want" -v filter="$filter" '
    FILENAME == want_file { want[$2 " " $3] = 1; next }
    filter && !(($2 " " $3) in want) { next }
    {
      type = $2; name = $3
      if ($1 == "int[]") {
        v = $0; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v)
        line = "        public static final int[] " name " = {" v "};"
      } else {
        line = "        public static int " name " = " $4 ";"
      }
      if (!(type in body)) order[++nt] = type
      body[type] = body[type] line "\n"
    }
    END {
      print "package " pkg ";"
      print "public final class R {"
      for (i = 1; i <= nt; i++) {
        print "    public static final class " order[i] " {"
        printf "%s", body[order[i]]
        print "    }"
      }
      print "}"
    }' "$want" "$WORK/R.txt" > "$R_OUT/${pkg//.//}/R.java"
done

echo "aapt: $(wc -l < "$WORK/R.txt") symbols, $n AARs, $((${#lib_res[@]} / 2)) with res, $(wc -l < "$WORK/pinned-ids.txt") R.java ids pinned -> $WORK/resources.ap_"
