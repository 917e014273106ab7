#!/usr/bin/env bash
# Links src/main/res (first) with each AAR's res into one resource table: $4 (resources.ap_, with the
# manifest and assets) and an R class for the app's packages and each library package in $3.
set -euo pipefail
main=$1 aarres=$2 rdir=$3 apk=$4
# Packages the app's code imports R from (the manifest's package is the first).
app_packages="com.demo.biz_update com.lxj.xpopup com.norvarel.bridge com.norvarel.framework.core
com.norvarel.framework.ui com.norvarel.open.qu.upload com.selbevia.midunovel.ad com.selbevia.midunovel.common
com.selbevia.midunovel.framework.ui com.selbevia.midunovel.player com.selbevia.midunovel.ui
com.zq.view.recyclerview.adapter rhino.novel.biz_mine rhino.novel.biz_reader rhino.novel.biz_shelf
rhino.novel.biz_store rhino.novel.innovel.wattpad.ebooks.fiction.biz_account
rhino.novel.innovel.wattpad.ebooks.fiction.common rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser
com.demo.middle_push"
args=() extra=()
for p in $app_packages; do extra+=("$p"); done
for d in "$aarres"/*/; do
  [ -d "$d/res" ] || continue
  pkg=$(cat "$d/package")
  case "$pkg" in android.support.*) continue ;; esac
  args+=(-S "$d/res")
  extra+=("$pkg")
done
rm -rf "$rdir" && mkdir -p "$rdir" "$(dirname "$apk")"
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
