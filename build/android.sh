#!/usr/bin/env bash
# Android bits of the Maven build, done with Maven, unzip, perl and Debian's aapt/aapt2 only.
# The app module (APP_DIR) builds the project's sources in APP_DIR/../src/main.
#   android.sh seed APP_DIR LOCAL_REPO
#       Run by the parent pom before APP_DIR's dependencies are resolved. Google's POMs name most AARs without
#       <type>aar</type>, so Maven looks for a .jar that does not exist. For each such artifact this puts a
#       placeholder .jar (no classes) into the local repository and downloads the real .aar beside it.
#   android.sh app APP_DIR LOCAL_REPO
#       Run in APP_DIR's generate-sources, after dependency:list wrote target/android/deps.txt.
#       Unpacks every AAR's classes into target/classes (test-only AARs into target/test-classes), links all
#       resources with aapt2 into target/android/resources.apk, writes R.java for the app and for every AAR
#       package, and writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
log() { echo "[android.sh] $*"; }

seed() {
  local app=$1 repo=$2 out=$1/target/android
  mkdir -p "$out"
  local sum; sum=$(cat "$app/pom.xml" "$app/../pom.xml" | sha256sum | cut -c1-64)
  if [[ -f $out/seed.stamp && $(cat "$out/seed.stamp") == "$sum" ]]; then log "placeholders up to date"; return; fi
  # collect the graph (POMs only: no artifact is downloaded, so the missing .jar files don't matter yet)
  mvn -B -f "$app/pom.xml" -Dmaven.repo.local="$repo" dependency:tree -Dverbose -DoutputFile="$out/tree.txt" > "$out/tree.log" ||
    { cat "$out/tree.log"; exit 1; }
  grep -E 'The POM for .* is missing' "$out/tree.log" | sed 's/^\[WARNING\]/[android.sh] WARNING:/' || true
  local placeholder=$out/placeholder.jar
  if [[ ! -f $placeholder ]]; then
    mkdir -p "$out/ph/META-INF"; echo "placeholder for an AAR: its classes are unpacked by android.sh" > "$out/ph/META-INF/aar-placeholder.txt"
    (cd "$out/ph" && jar cf "$placeholder" META-INF)
  fi
  local fetch="" g a t v path dir
  while read -r g a t v; do
    dir=$repo/${g//.//}/$a/$v
    [[ -f $dir/$a-$v.jar ]] && continue
    grep -q '<packaging>aar</packaging>' "$dir/$a-$v.pom" 2>/dev/null || continue
    cp "$placeholder" "$dir/$a-$v.jar"
    echo "$a-$v.jar>=" >> "$dir/_remote.repositories"   # as if installed locally: never looked up remotely
    [[ -f $dir/$a-$v.aar ]] || fetch+="<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < <(grep -v 'omitted for conflict' "$out/tree.txt" | grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[^: ]+:[a-z]+' | awk -F: '{print $1, $2, $3, $4}' | sort -u)
  if [[ -n $fetch ]]; then
    cat > "$out/fetch-pom.xml" <<EOF
<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>$fetch</dependencies></project>
EOF
    mvn -B -q -f "$out/fetch-pom.xml" -Dmaven.repo.local="$repo" dependency:resolve > /dev/null
  fi
  # Maven keeps the nearest version, Gradle (for which these POMs were made) the highest: name each artifact
  # whose highest wanted version is above every version Maven chose for it, to be pinned in dependencyManagement
  perl -ne '
    sub vk { join ".", map { sprintf "%09d", $_ } ($_[0] =~ /(\d+)/g) }
    next unless /([\w.-]+):([\w.-]+):(?:jar|aar):\[?([\w.-]+)[],\w.-]*:\w+/; my ($ga, $v) = ("$1:$2", $3);
    if (/omitted for conflict with ([\w.-]+)/) { $got{$ga} = $1 if vk($1) gt vk($got{$ga} // "0"); $want{$ga} = $v if vk($v) gt vk($want{$ga} // "0") }
    else { $got{$ga} = $v if vk($v) gt vk($got{$ga} // "0") }
    END { for (sort keys %want) { print "[android.sh] WARNING: $_ $want{$_} wanted, Maven chose $got{$_}: pin it\n" if vk($want{$_}) gt vk($got{$_}) } }' "$out/tree.txt"
  echo "$sum" > "$out/seed.stamp"
}

app() {
  local app=$1 t=$1/target out=$1/target/android src=$1/../src/main
  local deps=$out/deps.txt stamp=$out/app.stamp
  # the pom copies the sources that are in the build into target/src-main afresh each time
  rm -rf "$t/src-main"
  local sum; sum=$( { cat "$deps"; find "${BASH_SOURCE[0]}" "$src/res" "$src/AndroidManifest.xml" "$src/java/ru/jalnera/atmosphere/R.java" "$src/java/com/google/android/play/corecommon/R.java" -type f -exec sha256sum {} + | sort; } | sha256sum | cut -c1-64)
  if [[ -f $stamp && $(cat "$stamp") == "$sum" && -f $out/resources.apk ]]; then log "up to date"; return; fi
  rm -rf "$out/aars" "$out/flat" "$t/generated-sources/r"; mkdir -p "$out/aars" "$out/flat" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
  # deps.txt lines: group:artifact:type:version:scope:/path/to/file. Maven may keep one version of an artifact as
  # jar and another as aar; like Gradle take the highest. It is an AAR if that version has a .aar and no real .jar
  # (the .jar being absent or a placeholder); a real .jar is on Maven's classpath already.
  local g a ty v scope file
  declare -A best=() where=()
  while IFS=: read -r g a ty v scope file; do
    [[ -n ${file:-} ]] || continue
    local k=$g:$a
    if [[ -z ${best[$k]:-} || $(printf '%s\n%s\n' "${best[$k]}" "$v" | sort -V | tail -1) == "$v" ]]; then best[$k]=$v; fi
    [[ $scope == test ]] && where[$k]=${where[$k]:-test} || where[$k]=main
  done < <(sed -E 's/^ +//; s/ -- .*//' "$deps" | grep -E '^[^ ]+:[^ ]+:(jar|aar):')
  local pkgs=() flats=() k n=0
  for k in "${!best[@]}"; do
    g=${k%%:*}; a=${k#*:}; v=${best[$k]}
    local base=$HOME_REPO/${g//.//}/$a/$v/$a-$v aar=$HOME_REPO/${g//.//}/$a/$v/$a-$v.aar
    [[ -f $base.aar ]] || continue
    [[ -f $base.jar ]] && ! unzip -l "$base.jar" META-INF/aar-placeholder.txt > /dev/null 2>&1 && continue
    local d=$out/aars/$g-$a
    mkdir -p "$d"; unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    local dest=$t/classes; [[ ${where[$k]} == test ]] && dest=$t/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [[ -f $j ]] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$dest"
    done
    n=$((n + 1))
    if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
      pkgs+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
      sanitize "$d/res"
      aapt2 compile --dir "$d/res" -o "$out/flat/$g-$a.zip"
      flats+=(-R "$out/flat/$g-$a.zip")
    fi
  done
  log "$n AARs unpacked, ${#pkgs[@]} with resources"
  aapt2 compile --dir "$src/res" -o "$out/flat/app.zip"
  local extra; extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
  local pkg; pkg=$(grep -oE 'package="[^"]+"' "$src/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # a first link names every resource; the second gives them ids around the given ones
  aapt2 link -o "$out/first.apk" -I "$FW" --manifest "$src/AndroidManifest.xml" \
    --auto-add-overlay "${flats[@]}" -R "$out/flat/app.zip" --emit-ids "$out/first-ids.txt"
  stable_ids "$pkg" "$out/first-ids.txt" "$src/java/ru/jalnera/atmosphere/R.java" "$src/java/com/google/android/play/corecommon/R.java" > "$out/stable-ids.txt"
  aapt2 link -o "$out/resources.apk" -I "$FW" --manifest "$src/AndroidManifest.xml" \
    --auto-add-overlay "${flats[@]}" -R "$out/flat/app.zip" --stable-ids "$out/stable-ids.txt" \
    --java "$t/generated-sources/r" --extra-packages "$extra"
  cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(cd "$src" && pwd)/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=$pkg
EOF
  echo "$sum" > "$stamp"
}

# The given R classes (left out of the build) hold ids that the resources keep. This aapt2 honours --stable-ids only
# where no type id collides, so every resource of the first link gets a line (pkg:type/name = 0x7fTTEEEE): a given
# type keeps its type id and given entries, the other types take the free type ids, the other names the free entries.
stable_ids() {
  local pkg=$1 first=$2; shift 2
  perl -e '
    my ($p, $first, @given) = @ARGV; my (%id, %type, %used, %types, $t);
    for my $f (@given) { open(my $h, "<", $f) or die; while (<$h>) {
      $t = $1 if /static final class (\w+)/;
      if (/public static int (\w+) = (\d+);/) { my ($n, $v) = ($1, $2); $n =~ s/_/./g if $t eq "style";
        $id{"$t/$n"} = $v; $type{$t} = $v >> 16 & 0xff; $used{$t}{$v & 0xffff} = 1 } } }
    open(my $h, "<", $first) or die; my @names;
    while (<$h>) { push @names, $1 if /^[\w.]+:(\w+\/\S+) = / }
    $types{(split m{/}, $_)[0]} = 1 for @names;
    my %taken = map { $_ => 1 } values %type; my $next = 1;
    for my $ty (sort keys %types) { next if exists $type{$ty}; $next++ while $taken{$next}; $type{$ty} = $next; $taken{$next} = 1 }
    my %entry;
    for my $n (@names) { my $ty = (split m{/}, $n)[0];
      my $v = $id{$n} // do { $entry{$ty}++ while $used{$ty}{$entry{$ty} // 0}; my $e = $entry{$ty} // 0; $used{$ty}{$e} = 1;
        0x7f000000 | $type{$ty} << 16 | $e };
      printf "%s:%s = 0x%08x\n", $p, $n, $v }' "$pkg" "$first" "$@"
}

# aapt2 from Android 10 links against Debian's API 29 framework-res.apk: drop any use of a public framework
# attribute that API 29 doesn't have (android:lStar and the like) from the libraries' resources.
sanitize() {
  local fwattrs=$out/fw-attrs.txt
  [[ -f $fwattrs ]] || aapt dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+: flags=0x40000000' | sed -E 's/.*attr\/([^:]+):.*/\1/' | sort -u > "$fwattrs"
  # folders for API 30 and later name framework resources that API 29 lacks: the lower ones serve instead
  find "$1" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]\(-.*\)?' -exec rm -rf {} +
  # this aapt2 does not see an id that a layout declares after its first use: declare it at the use
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  # <macro> (a compile-time alias) is newer than this aapt2: put each macro's value where it is used
  # (macros are declared in one values file and used in others)
  local macros=$1/../macros.txt
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0ne 'print "$1\t$2\n" while /<macro\s+name="(\w+)">([^<]*)<\/macro>/g' > "$macros"
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    BEGIN { local $/ = "\n"; open(my $f, "<", "'"$macros"'"); while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
    s{\s*<macro\s+name="\w+">[^<]*</macro>}{}g; for my $pass (1, 2) { s{\@macro/(\w+)}{$m{$1} // $&}ge }'
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    BEGIN { local $/ = "\n"; open(my $f, "<", "'"$fwattrs"'"); while (<$f>) { chomp; $ok{$_} = 1 } }
    s{<attr\s+name="android:(\w+)"\s*/>\s*}{ $ok{$1} ? $& : "" }ge;
    s{<item\s+name="android:(\w+)"[^>]*>[^<]*</item>\s*}{ $ok{$1} ? $& : "" }ge;
    s{\s+android:(\w+)="[^"]*"}{ $ok{$1} ? $& : "" }ge;'
}

case ${1:-} in
  seed) seed "$2" "$3" ;;
  app) HOME_REPO=$3; app "$2" ;;
  *) echo "usage: android.sh seed APP_DIR LOCAL_REPO | android.sh app APP_DIR LOCAL_REPO" >&2; exit 2 ;;
esac
