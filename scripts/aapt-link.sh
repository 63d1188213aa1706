#!/usr/bin/env bash
# Unpacks every AAR that copy-dependencies put in <target>/aar-files, puts its classes into <target>/classes
# (so javac, kotlinc, surefire and exec:java all see them), then links the app's resources with the libraries'
# in one aapt v1 call: R.java for the app and every library package, and <target>/resources.ap_ for Robolectric.
# Usage: aapt-link.sh <target dir> <src/main dir> <framework-res.apk> <java binary>
set -euo pipefail
target=$1; main=$2; android=$3; java=$4
scripts=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/aapt"

for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    # AAPT2-only syntax that aapt v1 refuses, rewritten mechanically
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g'
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's#(<declare-styleable\b.*?</declare-styleable>)#my $b=$1; $b=~s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; $b=~s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; $b#gse'
    # forward @id/ references: declare every @+id the library uses
    ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" 2>/dev/null | sed 's#@+id/##' | sort -u || true)
    if [ -n "$ids" ]; then
      mkdir -p "$dir/res/values"
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
        echo '</resources>'; } > "$dir/res/values/aapt1_ids.xml"
    fi
  fi
  jars=()
  [ -f "$dir/classes.jar" ] && jars+=("$dir/classes.jar")
  [ -d "$dir/libs" ] && for j in "$dir"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
  for j in "${jars[@]}"; do
    if [[ "$name" != androidx.* ]] && unzip -l "$j" >/dev/null 2>&1 && unzip -p "$j" 2>/dev/null | grep -a 'android/support/' >/dev/null; then
      "$java" -cp "$target/tools/asm.jar:$target/tools/asm-commons.jar" "$scripts/Jetify.java" "$j" "$j.jetified"
      mv "$j.jetified" "$j"
    fi
    unzip -q -o "$j" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  touch "$dir/.done"
done

res_args=(-S "$main/res")
packages=()
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | sed -E 's/package="([^"]+)"/\1/')
    [ -n "$p" ] && [ -d "$dir/res" ] && packages+=("$p")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -I "$android" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/aapt" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"
