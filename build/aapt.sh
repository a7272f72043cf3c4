#!/usr/bin/env bash
# Makes R (the app's and each library's) and target/resources.ap_ with aapt, from src/main/res and the AARs' res.
set -e
res=(-S src/main/res)
pkgs=()
for d in target/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res[@]}" -I "$1" --extra-packages "$extra" -F target/resources.ap_
