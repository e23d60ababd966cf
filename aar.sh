#!/bin/bash
# Runs from Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AARs named in pom.xml to target/aar/. It
#  1. unpacks each AAR to target/aar/<name>/ and its classes (classes.jar, libs/*.jar) into
#     target/classes, so kotlinc, javac and surefire all see them;
#  2. rewrites what Debian's aapt (Android 10, API 29) cannot read in the AARs' res/;
#  3. runs aapt: R.java for the app and, with the same ids, for every library package
#     (--extra-packages), plus target/app.ap_, the resource APK that Robolectric loads;
#  4. compiles the R classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "aar.sh: run: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes

fix_res() {  # aapt2-era XML -> aapt (v1) XML, in place
  find "$1" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +   # needs API 30+ framework res
  find "$1" -name '*.xml' -print0 | R="$1" xargs -0 -r perl -i -pe '
    BEGIN { for my $f (glob("$ENV{R}/values*/*.xml")) { open my $h, "<", $f;
            while (<$h>) { $m{$1} = $2 while /<macro name="([^"]+)">([^<]*)<\/macro>/g } } }
    1 while s/\@macro\/(\w+)/$m{$1}/g;                            # <macro>: inline its value
    s/<macro name="[^"]*">[^<]*<\/macro>//g;
    s/<id name=/<item type="id" name=/g;                           # <id name=x/> shorthand
    s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item type="dimen" name="$1" format="fraction">$2</item>}g;  # fraction dimen
    s/<attr (?:format="[^"]*" )?name="android:(\w+)"(?: format="[^"]*")?/<attr name="android:$1"/g;  # no re-declaring android: attrs
    s/name="android:lStar"/name="android_lStar" format="float"/g; # API 31 attr: keep the R field name, local id
    s/"\@id\//"\@+id\//g if $ARGV !~ m{/values[^/]*/};            # forward @id refs in layouts
  '
}

new_aar=0
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] && continue
  new_aar=1
  rm -rf "$d.tmp" && unzip -q "$aar" -d "$d.tmp"
  for j in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do [ ! -f "$j" ] || unzip -q -o "$j" -d $T/classes; done
  [ ! -d "$d.tmp/res" ] || fix_res "$d.tmp/res"
  mv "$d.tmp" "$d"
done

# Skip aapt when nothing changed since the last run.
if [ $new_aar = 0 ] && [ -f $T/app.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $T/app.ap_ | head -1)" ]; then
  exit 0
fi

# The app's res/, staged in target/res with the same fixes. res/navigation: this aapt predates
# it, so the graphs become res/xml/navigation_<name>.xml plus <item type="navigation"> aliases
# (R.navigation.x and @navigation/x keep working). This aapt also wants public ids of type id
# declared in values: declare them.
rm -rf $T/res && cp -r src/main/res $T/res
{
  echo '<resources>'
  for f in $T/res/navigation*/*.xml; do
    [ -f "$f" ] || continue
    q=$(basename "$(dirname "$f")"); q=${q#navigation}; n=$(basename "$f" .xml)
    mkdir -p "$T/res/xml$q" && mv "$f" "$T/res/xml$q/navigation_$n.xml"
    [ -n "$q" ] || echo "  <item type=\"navigation\" name=\"$n\">@xml/navigation_$n</item>"
  done
  cat $T/res/values/public.xml 2>/dev/null | perl -ne 'print "  <item type=\"id\" name=\"$1\"/>\n" while /<public type="id" name="([^"]+)"/g'
  echo '</resources>'
} > $T/res/values/aar_sh_generated.xml
rm -rf $T/res/navigation*
fix_res $T/res

res=() pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
done
rm -rf $T/r && mkdir -p $T/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S $T/res "${res[@]}" -I $FW \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/r -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
