#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# target/aar (main) and target/aar-test (test scope). Unzips each AAR's classes.jar (+ libs/*.jar)
# into target/classes or target/test-classes, then runs aapt v1 once over the app's and the
# libraries' res/ to write R.java for the app package and for every library package that has
# resources (--extra-packages), plus target/resources.ap_ (read by Robolectric).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=target
RES=(-S src/main/res -S $T/ids) PKGS=()
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar) out=$T/classes
  [[ $a == */aar-test/* ]] && out=$T/test-classes
  rm -rf "$d"; mkdir -p "$d" $out; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d $out; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/g; s|</id>|</item>|g' "$d"/res/values*/*.xml  # <id> is aapt2-only
    RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
# aapt v1 cannot resolve @id/x used before its @+id/x in the same file (aapt2 can): pre-declare all ids.
mkdir -p $T/ids/values
{ echo '<resources>'; { grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res || true; } | sort -u \
  | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'; echo '</resources>'; } > $T/ids/values/ids.xml
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
