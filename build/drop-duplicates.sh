#!/usr/bin/env bash
# The first commit writes some $$ARouter$$Autowired classes by hand (in Java or Kotlin): kapt's
# generated copies of those go, so each class is built once.
set -euo pipefail
src=$1 gen=$2
[ -d "$gen" ] || exit 0
find "$gen" -name '*$$ARouter$$Autowired.java' | while read -r f; do
  cls=$(basename "$f" .java)
  if grep -rqlF --include='*.java' --include='*.kt' -e "class $cls " -e "class \`$cls\`" "$src"; then
    rm -f "$f"
  fi
done
