#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies (plexus-archiver has no "aar" unarchiver, so unpack-dependencies fails).
# $1 = basedir, $2 = target dir, $3 = framework-res.apk
set -euo pipefail
BASE=$1; T=$2; FW=$3
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/aar-test-classes"

# dependency:copy-dependencies left the .aar files (repository layout) in $T/aar and $T/aar-test; explode them
for f in $(find "$T/aar" "$T/aar-test" -name '*.aar' 2>/dev/null); do
  d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
# aapt2-only syntax that aapt v1 rejects: <id name="x"/> (lifecycle 2.3, savedstate 1.1) and
# framework attrs re-declared with a format inside declare-styleable (constraintlayout 2.0)
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g'
# forward references to ids declared later (material 1.4 layouts): aapt v1 needs "@+id/"
find "$T/aar" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# AAR dirs: androidx/others first, old support libs last (first -S wins on duplicates)
mapfile -t AARS < <( { find "$T/aar" -name AndroidManifest.xml -printf '%h\n' | grep -v '/aar/com/android/support/\|/aar/android/arch/' | sort;
                       find "$T/aar" -name AndroidManifest.xml -printf '%h\n' | grep '/aar/com/android/support/\|/aar/android/arch/' | sort; } )

unpack_classes() { # aar-dir dest
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
RES=(); LATE=(); PKGS=()
for d in "${AARS[@]}"; do
  unpack_classes "$d" "$T/classes"
  # old com.android.support / android.arch res clash with androidx (same attr names, other formats):
  # leave them out; their R classes are still generated from the androidx definitions
  # (only their non-values files are added, in a copy, at the end: lowest priority, fills support-only drawables/layouts)
  case "$d" in */aar/com/android/support/*|*/aar/android/arch/*)
      if [ -d "$d/res" ]; then rm -rf "$d/res-novalues"; mkdir -p "$d/res-novalues"
        find "$d/res" -mindepth 1 -maxdepth 1 -type d ! -name 'values*' -exec cp -r {} "$d/res-novalues/" \;
        [ -n "$(ls -A "$d/res-novalues")" ] && LATE+=(-S "$d/res-novalues"); fi ;;
    *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res") ;; esac
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # a package whose R the sources hold already (androidx.cardview) gets no second one
  [ -f "$BASE/src/main/java/${pkg//.//}/R.java" ] && continue
  if [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then PKGS+=("$pkg"); fi
done
if [ -d "$T/aar-test" ]; then
  while read -r d; do unpack_classes "$d" "$T/aar-test-classes"; done < <(find "$T/aar-test" -name AndroidManifest.xml -printf '%h\n')
fi
# simple values (bool/color/dimen/integer/string) that only the old support libs define, e.g.
# bool/abc_config_showMenuShortcutsWhenKeyboardPresent used by support appcompat-v7 classes
SUP=$T/res-support-extra; rm -rf "$SUP"; mkdir -p "$SUP/values"
VAL_RE='<(bool|color|dimen|integer|string) name="[^"]*"[^>]*>[^<]*</(bool|color|dimen|integer|string)>'
known=$(for ((i=1; i<${#RES[@]}; i+=2)); do cat "${RES[$i]}"/values/*.xml 2>/dev/null; done | grep -ohE '<(bool|color|dimen|integer|string) name="[^"]*"' | sed 's/.*name="//; s/"$//' | sort -u)
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  find "$T/aar/com/android/support" -path '*/res/values/*.xml' -exec grep -ohE "$VAL_RE" {} + 2>/dev/null | sort -u |
    while read -r line; do n=$(sed 's/^[^"]*"//; s/".*//' <<<"$line"); grep -qxF "$n" <<<"$known" || echo "  $line"; done
  echo '</resources>'; } > "$SUP/values/values.xml"
LATE+=(-S "$SUP")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "aapt: ${#RES[@]} -S args / 2, extra packages: $EXTRA" > "$T/aapt-args.txt"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" ${LATE[@]+"${LATE[@]}"} \
  -I "$FW" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_"
