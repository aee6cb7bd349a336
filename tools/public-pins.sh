#!/usr/bin/env bash
# public-pins.sh R_TXT > src/main/res/values/public.xml
# Pins every resource of the link (aapt2 R.txt) that the given com.ixletra.R / com.cyleza.auth12306.R
# name, at the id those classes hold.
set -euo pipefail
rtxt=$1 root=$(cd "$(dirname "$0")/.." && pwd)
echo '<?xml version="1.0" encoding="utf-8"?>'
echo '<!-- ids held by the given com.ixletra.R and com.cyleza.auth12306.R (tools/public-pins.sh) -->'
echo '<resources>'
for f in "$root/src/main/java/com/ixletra/R.java" "$root/src/main/java/com/cyleza/auth12306/R.java"; do
  awk '/static final class/ {t=$5} /static final int [a-zA-Z_0-9]+ *= *0x/ {l=$0; sub(/.*int /,"",l); split(l,a,/ *= */); sub(/;.*/,"",a[2]); print t, a[1], tolower(a[2])}' "$f"
done | sort -u | while read -r type name id; do
  [ "$type" = styleable ] && continue
  if grep -q "^int $type $name " "$rtxt"; then echo "    <public type=\"$type\" name=\"$name\" id=\"$id\"/>"; fi
done
echo '</resources>'
