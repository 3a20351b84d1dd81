#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies that maven-dependency-plugin copied to target/aars,
# puts their classes on the class paths, and runs Debian's aapt to make R and the resource table.
# Called by maven-antrun-plugin in generate-sources with the build directory as its argument.
set -euo pipefail
target=${1:-target}
app=src/main
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  # Robolectric's own AARs (androidx.test) serve the tests only.
  case "$name" in androidx.test.*) classes="$target/test-classes"; lib=0 ;; *) classes="$target/classes"; lib=1 ;; esac
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip answers 11 for a jar that holds nothing but META-INF, 1 (a warning) for an empty one
      if [ -f "$jar" ]; then
        rc=0; unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes" || rc=$?
        case $rc in 0|1|11) ;; *) exit $rc ;; esac
      fi
    done
    touch "$dir/.unpacked"
  fi
  [ "$lib" = 1 ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# PullToRefresh comes as an apklib: its sources become a source root (pom), its res goes to aapt.
apklib="$target/aars/com.github.chrisbanes.pulltorefresh.library.apklib"
ptr="$target/apklib/pulltorefresh"
if [ -f "$apklib" ]; then
  [ -d "$ptr" ] || { mkdir -p "$ptr"; unzip -q -o "$apklib" -d "$ptr"; }
  res_dirs+=(-S "$ptr/res")
  packages+=(com.handmark.pulltorefresh.library)
fi

assets=()
[ -d "$app/assets" ] && assets=(-A "$app/assets")
app_res=()
[ -d "$app/res" ] && app_res=(-S "$app/res")
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -I "$framework" \
  "${app_res[@]}" "${res_dirs[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/app-resources.ap_"
