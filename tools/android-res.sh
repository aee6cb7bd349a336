#!/usr/bin/env bash
# android-res.sh AAR_DIR CLASSES_DIR        -> unzip classes.jar (+ libs/*.jar) of AAR_DIR/*.aar into CLASSES_DIR
# android-res.sh AAR_DIR CLASSES_DIR APP_RES MANIFEST OUT_DIR GEN_DIR PACKAGE_ID EXTRA_PACKAGES [FRAMEWORK_APK]
#   also: aapt2-compile each AAR res/ and APP_RES, link (app last = wins) into OUT_DIR/resources.ap_
#   at PACKAGE_ID; R.java (final) in GEN_DIR for the manifest package, the own packages in EXTRA_PACKAGES
#   (colon-separated) and every AAR package with a non-empty R.txt
set -euo pipefail
aars=$1 classes=$2
mkdir -p "$classes"
shopt -s nullglob
links=() pkgs=()
[ $# -gt 2 ] && out=$5 && rm -rf "$out/flat" && mkdir -p "$out/flat"
for f in "$aars"/*.aar; do
  n=$(basename "$f" .aar) d="$aars/unpacked/$(basename "$f" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
  [ $# -gt 2 ] || continue
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$out/flat/$n.zip"
    links+=(-R "$out/flat/$n.zip")
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF"
[ $# -gt 2 ] || exit 0
appres=$3 manifest=$4 gen=$6 pkgid=$7 own=$8 fw=${9:-/usr/share/android-framework-res/framework-res.apk}
aapt2 compile --dir "$appres" -o "$out/flat/app.zip"
links+=(-R "$out/flat/app.zip")
extra=$( (printf '%s\n' "${pkgs[@]}"; printf '%s\n' "$own" | tr ':' '\n') | grep -v '^$' | sort -u | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
assetargs=()
[ -d "$(dirname "$manifest")/assets" ] && assetargs=(-A "$(dirname "$manifest")/assets")
aapt2 link -o "$out/resources.ap_" -I "$fw" --manifest "$manifest" "${assetargs[@]}" \
  --package-id "$pkgid" --allow-reserved-package-id --auto-add-overlay \
  --java "$gen" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$out/R.txt" "${links[@]}"
